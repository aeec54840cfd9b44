/*
 * Shows a full-width text input dialog at the bottom of the screen and reports what the user typed
 * when it closes. newInstance packs the initial text, length limit, tip text, filter spec and
 * button label into the arguments Bundle. onViewCreated reads them back to set up the EditText,
 * its filters, a TextLengthWatcher and the action listeners. Those listeners set the enterPressed
 * and completed flags and dismiss the dialog. onDismiss then passes the current text and both
 * flags to the ResultListener given through setListener.
 */
package com.telvonix.sdk.util.input;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.telvonix.sdk.R;
import com.telvonix.sdk.util.inputfilter.TextFilter.Builder;

public class InputDialogFragment extends DialogFragment {

    EditText inputView;
    private boolean enterPressed;
    private boolean completed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window win = getDialog().getWindow();
        if (win != null) {
            // The feature is requested before the layout is inflated and returned, because a
            // window feature can only be requested before content is set on the window.
            win.requestFeature(Window.FEATURE_NO_TITLE);
        }
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        return inflater.inflate(R.layout.tpf_sdk_fragment_input_dialog,container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d("TPF.Dialog", "dismiss");
        // This runs on every dismissal, including a cancel by back press or outside touch, so each
        // close reports once when a listener is set; the flags tell the listener how the dialog
        // closed.
        sendResult();
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        if (win != null) {
            win.setGravity(Gravity.BOTTOM);
            // Together with BOTTOM gravity and a transparent background, this lays the dialog out
            // as a full-width strip along the bottom of the screen.
            win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            win.setBackgroundDrawableResource(android.R.color.transparent);

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputView = view.findViewById(R.id.edit_text);
        Button finishBtn = view.findViewById(R.id.finish_btn);
        Bundle bundle = getArguments();
        inputView.setText(bundle.getString("content"));
        String btnText = bundle.getString("btnText");
        if (!TextUtils.isEmpty(btnText)) {
            finishBtn.setText(btnText);
        }
        String inputFilters = bundle.getString("filters");
        Builder builder = new Builder().allow(inputFilters);
        // setFilters replaces the EditText's whole filter array with whatever the Builder produced
        // from the spec string.
        inputView.setFilters(builder.build().getFilters());
        inputView.requestFocus();
        // The runnable is posted to the view's message queue, so it runs after onViewCreated
        // returns and the focused view is attached.
        inputView.post(new ShowKeyboardRunnable(this));
        String tips = bundle.getString("tips");
        // A missing key reads as 0; with maxLength 0 the watcher trims away any typed character.
        int maxLen = bundle.getInt("maxLength");
        inputView.addTextChangedListener(new TextLengthWatcher(getActivity(), tips, maxLen));
        inputView.setOnEditorActionListener(new InputEditorActionListener(this));
        finishBtn.setOnClickListener(new FinishClickListener(this));
    }

    private void sendResult() {
        if (listener != null) {
            String input = inputView.getText().toString();
            listener.onResult(input, enterPressed, completed);
        }
    }

    private ResultListener listener;
    void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public static InputDialogFragment newInstance(String content, int maxLength, String tips, String inputFilters, String btnText) {
        InputDialogFragment inputDialogFragment = new InputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putInt("maxLength", maxLength);
        bundle.putString("tips", tips);
        bundle.putString("filters", inputFilters);
        bundle.putString("btnText", btnText);
        inputDialogFragment.setArguments(bundle);
        return inputDialogFragment;
    }

    void setEnterPressed(boolean b) {
        enterPressed = b;
    }

    final void markCompleted() {
        completed = true;
    }

    public interface ResultListener {
        void onResult(String result, boolean enterPressed, boolean completed);
    }
}
