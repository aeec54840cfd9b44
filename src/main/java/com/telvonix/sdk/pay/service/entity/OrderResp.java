/*
 * Immutable holder for a parsed order service reply: a return code, a message, a list of orders
 * and a single order. ConfirmOrderCallback's failure path builds it with both the list and the
 * order null.
 */
package com.telvonix.sdk.pay.service.entity;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderResp {
    public final int retCode;
    public final String msg;
    public final JSONArray orderList;
    public final JSONObject order;

    public OrderResp(int retCode, String msg, JSONArray orderList, JSONObject order) {
        this.retCode = retCode;
        this.msg = msg;
        this.orderList = orderList;
        this.order = order;
    }

}
