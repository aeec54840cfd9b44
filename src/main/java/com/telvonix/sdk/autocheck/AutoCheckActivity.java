/*
 * Test screen for one SDK API call. start logs the call and opens the screen with an API name and
 * a JSON params string. onCreate then looks up that API in the config from AutoCheckConfigLoader.
 * It shows the request params as read-only rows and the configured callback params as editable
 * rows, and fills a spinner with the API's error codes. Pressing send builds a callback from the
 * chosen code and the edited values, updates login state for login or logout, and delivers it to
 * the SDK and, when present, to Unity. All of this lives in CheckState, which the adapters read,
 * so loadState must finish before populateViews attaches them.
 */
package com.telvonix.sdk.autocheck;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.telvonix.sdk.R;
import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.autocheck.AutoCheckConfig.ApiEntry;
import com.telvonix.sdk.autocheck.AutoCheckConfig.ApiEntry.ApiParam;
import com.telvonix.sdk.autocheck.AutoCheckConfig.ApiEntry.CallbackEntry.ErrorCodeEntry;
import com.telvonix.sdk.autocheck.KvListView.KvItem;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.TPFLog;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动检测工具
 */
public class AutoCheckActivity extends Activity {

    private final Views            views	   = new Views();
    private final Listeners        listeners   = new Listeners();
    /**
     * Package-visible because ErrorCodeAdapter reads the current API entry through it.
     */
    final CheckState state	   = new CheckState();
    /**
     * The holder builds its adapter together with the activity, but the adapter reads state only
     * when the spinner asks for items, after populateViews.
     */
    private final ErrorCodeAdapterHolder adapters	  = new ErrorCodeAdapterHolder();

    /**
     * Builds the payload from the selected error code and every callback row. A value that parses
     * as a JSON object is stored as a nested object, and any other value is stored as a string:
     * Token={"a":1} becomes an object, while Token=abc becomes "abc". Each value goes both at the
     * top level and inside "Extra".
     */
    final void sendCallback() {
        TPFSdkInfo info = new TPFSdkInfo();
        // The spinner's items are the ErrorCodeEntry objects returned by ErrorCodeAdapter.getItem,
        // so this cast matches.
        ErrorCodeEntry entry = (ErrorCodeEntry) views.callbackSpinner.getSelectedItem();
        info.put("ErrorCode", entry.code);
        info.put("ErrorMsg", entry.msg);
        String key = state.api.callback.commonEventKey;
        if (key != null) {
            info.put("CommonEventKey", key);
        }

        JSONObject extra = new JSONObject();
        for(KvListView.KvItem callbackParam : state.callbackParams){
            try {
                JSONObject temp = new JSONObject(callbackParam.value);
                info.put(callbackParam.key, temp);
                extra.put(callbackParam.key, temp);
            } catch (JSONException e) {
                try {
                    info.put(callbackParam.key, callbackParam.value);
                    extra.put(callbackParam.key, callbackParam.value);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        }
        info.put("Extra",extra);

        logCallback(state.api.callback.callbackName, info);
        // Login state is updated before the SDK and Unity receive the callback, so their handlers
        // already see the new token and user id.
        handleLoginResult(entry.code, extra);
        TPFSdk.getInstance().onJavaServiceCallback(state.api.callback.callbackName, info.toString());
        // Sends to the Unity object "TpfSdk_callback". In a runtime without the Unity player
        // class, the NoClassDefFoundError is caught and only logged.
        try {
            UnityPlayer.UnitySendMessage("TpfSdk_callback", state.api.callback.callbackName, info.toString());
        } catch (NoClassDefFoundError e) {
            TPFLog.d("AutoCheckActivity", "no unity player class in runtime");
        }
    }

    /**
     * Shows the API's requirement text, whether it must be called, and each parameter's field,
     * type, empty rule and explanation; parameters are numbered from 1.
     */
    final void showRequirementDialog() {
        StringBuilder text = new StringBuilder();
        text.append("提示: ").append(state.api.requirement.msg)
                .append("\n是否必接: ").append(state.api.requirement.mustCall ? "是" : "否")
                .append("\n");
        List<ApiParam> paramList = state.api.requirement.params;
        if (paramList.isEmpty()) {
            text.append("参数: 无");
        } else {
            for (int i = 0; i < paramList.size(); i++) {
                text.append("参数").append(i+1).append(":\n")
                        .append("  ").append("字段: ").append(paramList.get(i).field).append("\n")
                        .append("  ").append("类型: ").append(paramList.get(i).type).append("\n")
                        .append("  ").append("允许为空: ").append(paramList.get(i).allowEmpty).append("\n")
						.append("  ").append("解释: ").append(paramList.get(i).explain).append("\n");
            }
        }
        final DismissDialogListener dialogListener = new DismissDialogListener(this);
        new AlertDialog.Builder(this)
                .setTitle("接入要求")
                .setMessage(text.toString())
                .setPositiveButton(android.R.string.ok, dialogListener)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tpf_layout_auto_check);
        findViews();
        // When the config or the API entry is missing, loadState throws and only the error dialog
        // appears. populateViews and bindListeners are skipped because they dereference state.api.
        try {
            loadState();
        } catch (RuntimeException e) {
            showErrorDialog(e.getMessage());
            return;
        }
        populateViews();
        bindListeners();
    }

    final void close() {
        finish();
    }

    /**
     * Only two cases change login state. For apiName "login" with code 4, the login is marked
     * successful and Token and UserId are copied from the callback extras. For "logout" with code
     * 8, the login info is cleared. A missing Token or UserId key only prints the JSONException,
     * and the success state set just before stays; a missing Token also leaves UserId unset.
     */
    private void handleLoginResult(int code,JSONObject extra){
        if("login".equals(state.api.apiName)){
            if(code==4){
                TPFLogin.getInstance().setLoginState(TPFLogin.LOGIN_SUCCESS);

                try {
                    TPFLogin.getInstance().setToken(extra.getString("Token"));
                    TPFLogin.getInstance().setUserId(extra.getString("UserId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if("logout".equals(state.api.apiName)){
            if(code==8){
                TPFLogin.getInstance().clearLoginInfo();
            }
        }
    }

    private void findViews() {
        views.closeView = findViewById(R.id.tv_close);
        views.titleView = findViewById(R.id.tv_title);
        views.requirementView = findViewById(R.id.tv_requirement);
        views.paramsList = findViewById(R.id.lv_params);
        views.callbacksList = findViewById(R.id.lv_callbacks);
        views.callbackSpinner = findViewById(R.id.sp_callback_type);
        views.sendButton = findViewById(R.id.btn_sendCallback);

        views.paramsLayout=findViewById(R.id.ll_params);
        views.callbacksLayout=findViewById(R.id.ll_callbacks);

    }

    /**
     * The intent extras are read first, then the config, which throws on a missing config or API.
     * Then the request params are parsed, and then the callback defaults are filled, which need
     * state.api.
     */
    private void loadState() {
        state.apiName = getIntent().getStringExtra(KEY_API_NAME);
        state.params = getIntent().getStringExtra(KEY_PARAMS);
        loadConfig();
        parseRequestParams();
        loadCallbackItems();
    }

    private void loadConfig() {
        state.config = AutoCheckConfigLoader.getConfig(this);
        if (state.config == null) {
            throw new RuntimeException("没有加载/sdcard/autoCheckDefault.json文件");
        }
        state.api = state.config.apiMap.get(state.apiName);
        if (state.api == null) {
            throw new RuntimeException("没有在auto_check_default.json配置当前接口");
        }
    }

    /**
     * A null params string leaves an empty list, and invalid JSON prints the error and also leaves
     * it empty. getString turns numbers, booleans and nested JSON into text, so {"level":3} gives
     * the row level="3".
     */
    private void parseRequestParams() {
        state.requestParams = new ArrayList<>();
        if (state.params == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(state.params);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                KvItem item = new KvItem();
                item.key = keys.next();
                item.value = json.getString(item.key);
                state.requestParams.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each configured callback param becomes an editable row whose starting value is its
     * defaultValue.
     */
    private void loadCallbackItems() {
        state.callbackParams = new ArrayList<>();
        List<ApiParam> paramList = state.api.callback.params;
        for(ApiParam param : paramList){
            KvItem item = new KvItem();
            item.key = param.field;
            item.value = param.defaultValue;
            state.callbackParams.add(item);
        }
    }

    private void populateViews() {
        views.titleView.setText(state.api.title);
        views.callbackSpinner.setAdapter(adapters.adapter);
        // The params section is hidden only when no params string was passed; "{}" still shows the
        // section, with no rows.
        if (state.params == null) {
            views.paramsLayout.setVisibility(View.GONE);
        } else {
            views.paramsList.setItems(state.requestParams, false);
        }
        // INVISIBLE keeps the callbacks section's space in the layout, whereas GONE, used for
        // params, removes it.
        if (state.callbackParams.isEmpty()) {
            views.callbacksLayout.setVisibility(View.INVISIBLE);
        } else {
            views.callbacksList.setItems(state.callbackParams, true);
        }
    }

    /**
     * The close, requirement and send views share one click listener, which has to tell them apart
     * by view.
     */
    private void bindListeners() {
        views.closeView.setOnClickListener(listeners.clickListener);
        views.requirementView.setOnClickListener(listeners.clickListener);
        views.sendButton.setOnClickListener(listeners.clickListener);
        views.callbackSpinner.setOnItemSelectedListener(listeners.selectListener);
    }

    /**
     * Writes one JSON log line tagged "callback" under AutoCheckTool, mirroring the "call" line
     * that logCall writes, keyed by the same apiName.
     */
    private void logCallback(String callbackName, TPFSdkInfo info) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", "callback");
            object.put("apiName", state.apiName);
            object.put("callbackName", callbackName);
            object.put("params", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TPFLog.i("AutoCheckTool", object.toString());
    }


	
	/*------------------- start/showError ------------------*/
    
    private static final String KEY_API_NAME = "KEY_API_NAME";
    private static final String KEY_PARAMS = "KEY_PARAMS";
    /**
     * type is the API name looked up in the config, and params is a JSON object string or null.
     * The call is logged before the activity is launched.
     */
    public static void start(Context context, String type, String params) {
        Intent intent = new Intent(context, AutoCheckActivity.class);
        intent.putExtra(KEY_API_NAME, type);
        intent.putExtra(KEY_PARAMS, params);

        logCall(type, params);
        context.startActivity(intent);
    }

    private static void logCall(String type, String params) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", "call");
            object.put("apiName", type);
            object.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TPFLog.i("AutoCheckTool", object.toString());
    }

    /**
     * The dialog cannot be cancelled, so the user has to press OK, which ErrorDialogListener
     * handles.
     */
    private void showErrorDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message).setPositiveButton(android.R.string.ok, new ErrorDialogListener(this))
                .setCancelable(false).show();
    }
	
	/*----------------------------- customized inner types --------------------------*/

    public class CheckState {

        /**
         * Filled once in loadState, then read by the adapters and sendCallback. requestParams and
         * callbackParams are the same lists that the KvListViews show, and edits change their
         * items in place.
         */
        public String apiName;
        public String params;
        public AutoCheckConfig config;
        public ApiEntry api;
        public List<KvItem> requestParams;
        public List<KvItem> callbackParams;
    }

    class ErrorCodeAdapterHolder {

        /**
         * Exposes the enclosing activity so the adapter class can reach its state.
         */
        final AutoCheckActivity activity = AutoCheckActivity.this;
        SpinnerAdapter adapter  = new ErrorCodeAdapter(this);
    }

    class Listeners {

        final AutoCheckActivity activity = AutoCheckActivity.this;
        View.OnClickListener        clickListener           = new ViewClickListener(this);
        AdapterView.OnItemSelectedListener selectListener          = new CallbackTypeSelectedListener(this);
    }

    class Views {

        TextView	closeView;
        TextView	titleView;
        TextView	requirementView;
        KvListView  paramsList;
        KvListView  callbacksList;
        Spinner	callbackSpinner;
        Button		sendButton;
        LinearLayout paramsLayout;
        LinearLayout callbacksLayout;
    }


}
