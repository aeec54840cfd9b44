/*
 * Shows the consent dialog with required user, privacy and age checkboxes, plus push and
 * night-push checkboxes when the game language is "ko". Checkbox changes restyle the start button
 * and keep night push dependent on push. Both buttons lead to agreeProtocol, which dismisses the
 * dialog, saves the push choices and hands off to PrivateProtocolSdk to record and report the
 * agreement. Tapping a row opens the user or privacy text, and the close icon defers to
 * PrivateProtocolSdk's close confirmation.
 */
package com.telvonix.sdk.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.util.LocaleUtils;
import com.telvonix.sdk.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PrivateProtocolDialog extends BaseDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private CheckBox privacyItemCb;
    private CheckBox userItemCb;
    private CheckBox ageItemCb;
    /**
     * Stays null unless the language is "ko". nightPushItemCb is set alongside it, so the code
     * checks only this field before using both.
     */
    private CheckBox pushItemCb;
    private CheckBox nightPushItemCb;

    private TextView startGameBtn;
    /**
     * Preference keys under which agreeProtocol stores the push and night-push choices.
     */
    private static final String SP_PUSH_STATE = "tpf_push_state";
    private static final String SP_NIGHT_PUSH_STATE = "tpf_night_push_state";

    public PrivateProtocolDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initProtocolView();
    }

    private void initProtocolView() {
        setContentView(R.layout.tpf_dialog_private_protocol);

        findViewById(R.id.iv_close).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_title)).setText(LocaleUtils.localized("garena_protocol_title"));

        TextView agreeAllBtn = findViewById(R.id.btn_all_agree);
        agreeAllBtn.setText(LocaleUtils.localized("agree_all_and_start_game"));
        agreeAllBtn.setOnClickListener(this);

        startGameBtn = findViewById(R.id.btn_start_game);
        startGameBtn.setText(LocaleUtils.localized("start_game"));
        startGameBtn.setOnClickListener(this);

        // Only the user and privacy rows get click listeners that open their text; the age row has
        // none.
        findViewById(R.id.ll_user_item).setOnClickListener(this);
        userItemCb = findViewById(R.id.cb_user);
        userItemCb.setOnCheckedChangeListener(this);
        ((TextView) findViewById(R.id.tv_user)).setText(LocaleUtils.localized("garena_user_item"));

        findViewById(R.id.ll_privacy_item).setOnClickListener(this);
        privacyItemCb = findViewById(R.id.cb_privacy);
        privacyItemCb.setOnCheckedChangeListener(this);
        ((TextView) findViewById(R.id.tv_privacy)).setText(LocaleUtils.localized("garena_privacy_item"));

        ageItemCb = findViewById(R.id.cb_age);
        ageItemCb.setOnCheckedChangeListener(this);
        ((TextView) findViewById(R.id.tv_age)).setText(LocaleUtils.localized("garena_age_item"));

        // The push rows are shown and bound only for "ko". Otherwise both push fields stay null
        // and the rows keep the visibility the layout gives them.
        if (PrivateProtocolSdk.isKorean()) {
            findViewById(R.id.ll_push_item).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_night_push_item).setVisibility(View.VISIBLE);

            pushItemCb = findViewById(R.id.cb_push);
            pushItemCb.setOnCheckedChangeListener(this);
            ((TextView) findViewById(R.id.tv_push)).setText(LocaleUtils.localized("garena_push_agreement"));

            nightPushItemCb = findViewById(R.id.cb_night_push);
            nightPushItemCb.setOnCheckedChangeListener(this);
            ((TextView) findViewById(R.id.tv_night_push)).setText(LocaleUtils.localized("garena_night_push_agreement"));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The start button looks enabled only while all three required boxes are checked; the push
        // choices don't affect it.
        if (privacyItemCb.isChecked() && userItemCb.isChecked() && ageItemCb.isChecked()) {
            startGameBtn.setBackgroundResource(R.drawable.tpf_dialog_orange_btn_icon);
        } else {
            startGameBtn.setBackgroundResource(R.drawable.tpf_dialog_orange_btn_icon_disable);
        }
        // Night push depends on push: checking night push checks push, and unchecking push
        // unchecks night push. The setChecked calls re-enter this method, but the nested call
        // matches neither branch, so the cascade stops after one step. These ids only fire when
        // the push boxes were bound, so the fields are non-null here.
        if (buttonView.getId() == R.id.cb_night_push && isChecked) {
            pushItemCb.setChecked(true);
        }
        if (buttonView.getId() == R.id.cb_push && !isChecked) {
            nightPushItemCb.setChecked(false);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_all_agree) {
            agreeAll();
        } else if (v.getId() == R.id.btn_start_game) {
            onClickStartGame();
        } else if (v.getId() == R.id.ll_user_item) {
            showPrivateContent(PrivateProtocolSdk.TYPE_PROTOCOL_USER);
        } else if (v.getId() == R.id.ll_privacy_item) {
            showPrivateContent(PrivateProtocolSdk.TYPE_PROTOCOL_PRIVACY);
        } else if (v.getId() == R.id.iv_close) {
            closeDialog();
        }
    }

    /**
     * Each setChecked fires onCheckedChanged, so the button style updates before agreeProtocol
     * runs.
     */
    private void agreeAll(){
        privacyItemCb.setChecked(true);
        userItemCb.setChecked(true);
        ageItemCb.setChecked(true);
        if(pushItemCb!=null){
            pushItemCb.setChecked(true);
            nightPushItemCb.setChecked(true);
        }
        agreeProtocol();
    }

    private void onClickStartGame() {
        // The start button stays clickable while a required box is unchecked; in that case it
        // shows a tip instead of agreeing.
        if (privacyItemCb.isChecked() && userItemCb.isChecked() && ageItemCb.isChecked()) {
            agreeProtocol();
        } else {
            new TipsDialog(mContext, LocaleUtils.localized("check_privacy_required_option_tips"), LocaleUtils.localized("login_wrap_confirm"), null, null).show();
        }
    }


    private void agreeProtocol(){
        // Dismisses first, so the dialog closes even when the permission request below returns
        // early.
        dismiss();
        // The push boxes exist only for "ko". For any other language both push flags are stored as
        // true without asking.
        if (pushItemCb != null) {
            SPUtils.getInstance().putBoolean(SP_PUSH_STATE, pushItemCb.isChecked(), false);
            SPUtils.getInstance().putBoolean(SP_NIGHT_PUSH_STATE, nightPushItemCb.isChecked(), false);
            // With push enabled, a toast shows the localized tip filled with today's date as
            // yyyy.MM.dd. If a notification permission request starts, this returns early, and the
            // permission callback calls onClickAgreeProtocol instead of the two calls below.
            if (pushItemCb.isChecked()) {
                String tips = String.format(LocaleUtils.localized("open_push_tips"), new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(System.currentTimeMillis()));
                Toast.makeText(TPFSdk.getInstance().getApplication(), tips, Toast.LENGTH_LONG).show();
                if(PrivateProtocolSdk.requestNotificationPermissionIfNot(mContext,PrivateProtocolSdk.REQUEST_CODE_NOTIFICATION)){
                    return;
                }
            }
        } else {
            SPUtils.getInstance().putBoolean(SP_PUSH_STATE, true, false);
            SPUtils.getInstance().putBoolean(SP_NIGHT_PUSH_STATE, true, false);
        }
        PrivateProtocolSdk.INSTANCE.onClickAgreeProtocol();
        PrivateProtocolSdk.INSTANCE.reportPrivacy();
    }

    /**
     * type is TYPE_PROTOCOL_USER or TYPE_PROTOCOL_PRIVACY; any other value opens nothing.
     */
    private void showPrivateContent(int type) {
        PrivateProtocolSdk.INSTANCE.showPrivateProtocolContent(mContext, type);
    }

    /**
     * Doesn't dismiss this dialog; the confirmation dialog decides whether the process ends.
     */
    private void closeDialog() {
        PrivateProtocolSdk.INSTANCE.onClickCloseProtocol(mContext);
    }

}
