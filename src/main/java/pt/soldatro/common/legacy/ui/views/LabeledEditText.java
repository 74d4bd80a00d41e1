/*
 * Builds a vertical field from a small floating label above a transparent EditText, both created
 * in code in initViews, and passes most editing calls through to the EditText. While the view is
 * attached it listens for text changes, and afterTextChanged fades and slides the label in when
 * text is present and out when it is empty; attaching also sets the label state without animation.
 * XML attributes are read after the children exist: first the custom label and editable values,
 * then several android attributes whose raw values are decoded as numbers. Saved state wraps the
 * parent's state and the current text in a Bundle.
 */
package pt.soldatro.common.legacy.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import pt.soldatro.common.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

public class LabeledEditText extends LinearLayout {

    private EditText editView;
    private TextView labelView;

    /**
     * Mirrors the last value given to setEnabled and picks the text color in afterTextChanged;
     * with the one-argument constructor it stays false until setEnabled is called.
     */
    private boolean enabled;

    /**
     * The label animation that last started and the direction it was heading, so that animateLabel
     * can cancel one going the other way.
     */
    private AnimatorSet labelAnim;
    private boolean labelAnimShow;

    public LabeledEditText(Context context) {
        super(context);
        initViews(null);
    }

    public LabeledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
        setAttributes(attrs);
    }


    /**
     * The label starts INVISIBLE rather than GONE, so it keeps its height in the layout and the
     * field below does not move when it appears; animateLabel also reads that height.
     */
    private void initViews(AttributeSet attrs) {
        this.setOrientation(LinearLayout.VERTICAL);
        // We're programmatically creating the views.
        Resources res = getContext().getResources();
        labelView = new TextView(getContext());
        LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The label's left margin equals the editor's horizontal margin, so the two texts line up.
        labelParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.scm_padding_hor);
        labelView.setLayoutParams(labelParams);
        labelView.setVisibility(View.INVISIBLE);
        labelView.setTextColor(res.getColor(R.color.colorPrimary));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        editView = new EditText(getContext());
        editView.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams l = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int dimensionPixelSize = res.getDimensionPixelSize(R.dimen.scm_padding_hor);
        l.setMargins(dimensionPixelSize, 0, dimensionPixelSize, res.getDimensionPixelSize(R.dimen.scm_padding_hor));
        editView.setLayoutParams(l);
        editView.setTextColor(res.getColor(R.color.textColorPrimary));
        editView.setHintTextColor(getResources().getColor(R.color.colorPrimary));
        editView.setPadding(0, 0, 0, 0);

        editView.setBackgroundColor(res.getColor(R.color.transparent));
        editView.setGravity(Gravity.TOP);

        addView(labelView);
        addView(editView);
    }


    private void applyEditTextColor() {
        editView.setTextColor(getResources().getColor(R.color.textColorPrimary));
    }

    private void setAttributes(AttributeSet attrs) {
        // Custom attributes are read before the android ones below, so enabled is already set when
        // setInputType checks isEnabled(): a field declared not editable gets TYPE_NULL whatever
        // its inputType says.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LabeledEditText);
        try {
            String label = a.getString(R.styleable.LabeledEditText_label);
            if (label != null) {
                setLabel(label);
            }

            enabled = a.getBoolean(R.styleable.LabeledEditText_editable, true);
            setEnabled(enabled);


        } finally {
            a.recycle();
        }

        // In the layout editor the raw android attributes and the touch forwarding are skipped.
        if (isInEditMode()) {
            return;
        }

        String[] attrList = {"elipsis", "inputType", "minLines", "maxLines", "imeOptions"};
        String imeOptions;
        String NAMESPACE = "http://schemas.android.com/apk/res/android";
        for (String attribute : attrList) {
            // Raw values are parsed with Integer.decode, which accepts decimal, 0x and # hex, and
            // leading-zero octal; a non-numeric value throws NumberFormatException out of the
            // constructor.
            imeOptions = attrs.getAttributeValue(NAMESPACE, attribute);
            if (imeOptions == null) {
                continue;
            }

            int rid = Integer.decode(imeOptions);

            if (attribute.equals("imeOptions")) {
                setImeOptions(rid);
            } else if (attribute.equals("inputType")) {
                setInputType(rid);
                // Any input type with the password variation bit set gets the primary text color
                // applied again after setInputType.
                if ((rid & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0) {
                    applyEditTextColor();
                }
            } else if (attribute.equals("minLines")) {
                setMinLines(rid);
            } else if (attribute.equals("maxLines")) {
                setMaxLines(rid);
            }
        }

        // Touches anywhere on the container, the label area included, are handed to the EditText,
        // and its result is returned as consumed or not.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return editView.onTouchEvent(event);
            }
        });
    }


    /**
     * Adds to the current filters instead of replacing them: with two filters already set, the new
     * array has three slots and the new filter goes at index 2.
     */
    public void addFilter(InputFilter filter) {
        InputFilter[] previousFilters = editView.getFilters();
        InputFilter[] filters;
        filters = new InputFilter[previousFilters.length + 1];
        for (int i = 0; i < previousFilters.length; i++) {
            filters[i] = previousFilters[i];
        }
        filters[previousFilters.length] = filter;
        editView.setFilters(filters);
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        editView.addTextChangedListener(textWatcher);
    }

    public EditText getEditView() {
        return editView;
    }

    public String getLabel() {
        return labelView.getText().toString();
    }

    public String getText() {
        return editView.getText().toString();
    }

    /**
     * After this only digits and the minus sign can be typed.
     */
    public void setDigitsOnly() {
        editView.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
    }

    /**
     * Reports the EditText's focus rather than the container's, so callers see focus while the
     * user is typing.
     */
    @Override
    public boolean hasFocus() {
        return editView.hasFocus();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence str, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence str, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable str) {
            // Non-empty text brings the label in and empty text sends it out, both animated; the
            // color reset then uses the enabled field.
            animateLabel(str.length() != 0, true);
            editView.setTextColor(getContext().getResources()
                    .getColor(enabled ? R.color.black : R.color.textColorPrimary));
        }
    };

    /**
     * Only a change of state acts: showing a visible label or hiding an invisible one does
     * nothing, unless a running animation heads the other way, which is cancelled first. The
     * slide is one eighth of the label height in integer pixels, e.g. 40 px gives 5
     * px. Before layout the height is 0, so there is no slide.
     */
    private void animateLabel(final boolean show, boolean animate) {
        // Cancelling fires the running set's onAnimationEnd, which sets its own final visibility
        // first: a hide in flight leaves the label INVISIBLE, so a new show request then falls
        // into the show branch below and animates in.
        if (labelAnim != null && labelAnim.isStarted() && labelAnimShow != show) {
            labelAnim.cancel();
        }
        AnimatorSet anim = null;
        if (labelView.getVisibility() == View.VISIBLE && !show) {
            if (animate) {
                anim = new AnimatorSet();
                anim.playTogether(ObjectAnimator.ofFloat(labelView, "translationY", 0, labelView.getHeight() / 8),
                        ObjectAnimator.ofFloat(labelView, "alpha", 1.0f, 0));
            } else {
                labelView.setVisibility(View.INVISIBLE);
            }
        } else if (labelView.getVisibility() != View.VISIBLE && show) {
            // Showing the label also resets the editor's typeface to the default.
            editView.setTypeface(Typeface.DEFAULT);
            if (animate) {
                anim = new AnimatorSet();
                anim.playTogether(ObjectAnimator.ofFloat(labelView, "translationY", labelView.getHeight() / 8, 0),
                        ObjectAnimator.ofFloat(labelView, "alpha", 0, 1.0f));
            } else {
                // Without animation, the alpha and offset left by an earlier hide animation are
                // reset, so the label appears in place.
                labelView.setAlpha(1.0f);
                labelView.setTranslationY(0);
                labelView.setVisibility(View.VISIBLE);
            }
        }
        if (anim != null) {
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Forces visibility at the start so that a show animation is seen, since the
                    // label was INVISIBLE until now.
                    labelView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The final visibility follows the requested direction; after a hide the alpha
                    // stays at 0 until the next show sets it again.
                    labelView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                }
            });
            // Recorded so that a later call in the opposite direction can cancel this set.
            labelAnim = anim;
            labelAnimShow = show;
            anim.start();
        }
    }

    /**
     * Relays the EditText's focus changes to whatever listener was set on this container, passing
     * the container as the view.
     */
    private OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (getOnFocusChangeListener() != null) {
                getOnFocusChangeListener().onFocusChange(LabeledEditText.this, hasFocus);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listeners are added here and removed on detach, so reattaching does not register the
        // watcher twice.
        editView.addTextChangedListener(textWatcher);
        editView.setOnFocusChangeListener(focusListener);
        // Sets the label to match any text already present, without animation, for example text
        // set before attach.
        animateLabel(editView.length() != 0, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        editView.removeTextChangedListener(textWatcher);
        editView.setOnFocusChangeListener(null);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            setText(bundle.getString("text"));
            state = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The Bundle keys must match onRestoreInstanceState: instanceState holds the parent's
        // state and text holds the current text.
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putString("text", getText());
        return bundle;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
        editView.setEnabled(enabled);
        // A disabled field is not focusable; focusableInTouchMode is only ever set to true here,
        // never cleared.
        editView.setFocusable(enabled);
        if (enabled) {
            editView.setFocusableInTouchMode(true);
        }
        // Enabled fields show black text, disabled ones the primary text color.
        editView.setTextColor(getContext().getResources()
                .getColor(this.enabled ? R.color.black : R.color.textColorPrimary));
    }


    public void setFilters(InputFilter[] filters) {
        editView.setFilters(filters);
    }

    public void setImeOptions(int imeOptions) {
        editView.setImeOptions(imeOptions);
    }

    public void setInputType(int inputType) {
        // The input type is decided at call time: while the view is disabled TYPE_NULL is stored
        // instead, and a later setEnabled(true) does not bring the requested type back.
        this.editView.setInputType(isEnabled() ? inputType : InputType.TYPE_NULL);
    }

    public void setLabel(int labelId) {
        setLabel(getContext().getResources().getText(labelId));
    }

    public void setLabel(CharSequence label) {
        // The same text serves as the hint while the field is empty and as the floating label once
        // text is typed.
        editView.setHint(label);
        labelView.setText(label);
    }

    public void setMaxLength(int maxLength) {
        // Goes through addFilter, so each call adds another LengthFilter alongside any existing
        // ones.
        addFilter(new InputFilter.LengthFilter(maxLength));
    }

    public void setMaxLines(int maxLines) {
        editView.setMaxLines(maxLines);
    }

    public void setMinLines(int minLines) {
        editView.setMinLines(minLines);
    }

    public void setSelection(int index) {
        editView.setSelection(index);
    }

    public void setText(CharSequence text) {
        editView.setText(text);
    }

    public void setTextColor(int color) {
        editView.setTextColor(color);
    }
}
