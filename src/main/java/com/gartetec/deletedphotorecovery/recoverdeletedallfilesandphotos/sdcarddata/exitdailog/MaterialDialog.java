/*
 * Builds a dialog from a Builder. The constructor inflates the builder's layout into
 * customViewFrame, optionally inside a new ScrollView, then walks the three DialogAction values
 * and sets up the matching button from the builder's text and colour arrays, where 0 means unset.
 * Each configured button carries its action as a tag, which onClick reads to call the callback's
 * onPositive or onNegative; the builder is kept because that callback is looked up on each press.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.exitdailog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.R;

/**
 * A dialog with a custom view above a row of text buttons. Each button shows its text in its
 * colour and reports its press to the ButtonCallback. A button without text stays hidden.
 */
public class MaterialDialog extends Dialog implements View.OnClickListener {

    private final Builder builder;
    private final View customView;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_material);

        ViewGroup frame = findViewById(R.id.customViewFrame);
        // Inflated against frame with attachToRoot false so its layout params resolve there, then
        // added by hand either straight to the frame or to the scroll view.
        customView = LayoutInflater.from(builder.context).inflate(builder.customViewRes, frame, false);
        if (builder.wrapInScrollView) {
            ScrollView scrollView = new ScrollView(builder.context);
            scrollView.addView(customView);
            frame.addView(scrollView);
        } else {
            frame.addView(customView);
        }

        // Indexed by DialogAction ordinal: POSITIVE, NEUTRAL, NEGATIVE.
        int[] buttonIds = {R.id.buttonPositive, R.id.buttonNeutral, R.id.buttonNegative};
        // Relies on buttonIds following the enum order; a DialogAction value without a matching id
        // would index past the array.
        for (DialogAction action : DialogAction.values()) {
            TextView button = findViewById(buttonIds[action.ordinal()]);
            int text = builder.texts[action.ordinal()];
            // A 0 text hides the button and leaves it without a listener. Builder has no setter
            // for the neutral text, so that slot stays 0 and the neutral button is hidden.
            if (text == 0) {
                button.setVisibility(View.GONE);
                continue;
            }
            button.setText(text);
            // A 0 colour keeps the layout's own text colour; otherwise the colour resource is
            // resolved against the builder's context.
            if (builder.colors[action.ordinal()] != 0)
                button.setTextColor(ContextCompat.getColor(builder.context, builder.colors[action.ordinal()]));
            // The tag is how onClick learns which action the pressed view stands for.
            button.setTag(action);
            button.setOnClickListener(this);
        }
    }

    public View getCustomView() {
        return customView;
    }

    @Override
    public void onClick(View v) {
        // Only positive and negative reach the callback, and nothing here dismisses the dialog, so
        // closing it is up to the callback.
        switch ((DialogAction) v.getTag()) {
            case POSITIVE:
                builder.callback.onPositive(this);
                break;
            case NEGATIVE:
                builder.callback.onNegative(this);
                break;
        }
    }

    /**
     * Collects the settings; texts and colors are indexed by DialogAction ordinal, and each slot
     * starts at 0, meaning unset.
     */
    public static class Builder {
        private final Context context;
        private int customViewRes;
        private boolean wrapInScrollView;
        private final int[] texts = new int[3];
        private final int[] colors = new int[3];
        private ButtonCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A layout must be set before build, because the constructor inflates customViewRes
         * unconditionally.
         */
        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder positiveText(int textRes) {
            texts[DialogAction.POSITIVE.ordinal()] = textRes;
            return this;
        }

        public Builder negativeText(int textRes) {
            texts[DialogAction.NEGATIVE.ordinal()] = textRes;
            return this;
        }

        public Builder positiveColorRes(int colorRes) {
            colors[DialogAction.POSITIVE.ordinal()] = colorRes;
            return this;
        }

        public Builder neutralColorRes(int colorRes) {
            colors[DialogAction.NEUTRAL.ordinal()] = colorRes;
            return this;
        }

        public Builder negativeColorRes(int colorRes) {
            colors[DialogAction.NEGATIVE.ordinal()] = colorRes;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Each call makes a new dialog from the current settings, and that dialog keeps a
         * reference to this builder.
         */
        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }

    /**
     * Receives the presses of the positive and negative buttons.
     */
    public static abstract class ButtonCallback {
        /**
         * Empty defaults, so a subclass overrides only the presses it cares about.
         */
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }
    }

    public static class NotImplementedException extends RuntimeException {
        public NotImplementedException(String message) {
            super(message);
        }
    }
}
