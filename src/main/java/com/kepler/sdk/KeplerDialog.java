/*
 * Builds a themed two-button dialog. The Builder collects a title, message, button labels with
 * callbacks and a custom view, and create() inflates a layout through ResourceLoader and fills it
 * from those fields. A button whose label is null is hidden. PositiveClickListener and
 * NegativeClickListener keep the Builder and read its callback through the static getters when a
 * button is pressed.
 */
package com.kepler.sdk;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.jdsdk.R;

public class KeplerDialog extends Dialog {

    public KeplerDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters store one value and return this for chaining; customView has no setter, so it can
     * only be set through its public field.
     */
    public static class Builder {
        public Context context;
        public String title;

        public String positiveText;

        public String negativeText;

        public OnClickListener positiveListener;

        public OnClickListener negativeListener;

        public String message;

        public View customView;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Called by the click listener at click time, so the callback that runs is whatever the
         * field holds then, not what it held at create().
         */
        public static OnClickListener getPositiveListener(Builder builder) {
            return builder.positiveListener;
        }

        public static OnClickListener getNegativeListener(Builder builder) {
            return builder.negativeListener;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public KeplerDialog create() {
            // Theme and layout are looked up by name through ResourceLoader, and the views inside
            // are found by R.id constants, so the inflated layout must contain every id used
            // below.
            final KeplerDialog dialog = new KeplerDialog(context, ResourceLoader.getInstance().getStyle("KeplerDialog"));
            // instantiate the dialog with the custom Theme
            View layout = ResourceLoader.getInstance().inflateLayout("kepler_simple_dialog_lay");
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.title)).setText(title);

            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.kepler_positiveButton)).setText(positiveText);
                // A label with no callback still shows the button but attaches no handler; the
                // wrapper gets this Builder and the dialog so the callback receives the dialog as
                // its DialogInterface.
                if (positiveListener != null) {
                    ((Button) layout.findViewById(R.id.kepler_positiveButton)).setOnClickListener(new PositiveClickListener(this, dialog));
                }
            } else {
                layout.findViewById(R.id.kepler_positiveButton).setVisibility(View.GONE);
            }

            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.kepler_negativeButton)).setText(negativeText);
                if (negativeListener != null) {
                    ((Button) layout.findViewById(R.id.kepler_negativeButton)).setOnClickListener(new NegativeClickListener(this, dialog));
                }
            } else {
                layout.findViewById(R.id.kepler_negativeButton).setVisibility(View.GONE);
            }
            // Message wins: when both message and customView are set, the custom view is ignored.
            // Otherwise the content container is emptied first, so it holds only the custom view,
            // stretched to fill it.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.kepler_dialog_message)).setText(message);
            } else if (customView != null) {
                ((LinearLayout) layout.findViewById(R.id.kepler_dialog_content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.kepler_dialog_content)).addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
            }
            dialog.setContentView(layout);
            return dialog;
        }

    }
}
