/*
 * A compound input widget. It inflates a heading, an entry text, an error/detail label, an action
 * button, a tick image, a divider and a progress bar, then keeps their colours and visibility in
 * step with focus, error, progress and validity. Styled XML attributes set the texts, dark mode,
 * password and no-whitespace input once, during construction. Each edit is reported through
 * Listener.onTextChanged, where null means the text failed validation. Focus changes, setError and
 * setInProgress all go through updateUI, which hands the unfocused case to updateUINoFocus.
 */
package com.raltalin.ondemand.login;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import io.reactivex.functions.Function;

public class SBSInputField extends LinearLayout {
    private View mDivider;
    private ProgressBar mProgressBar;

    /**
     * actionClicked fires when the action button is tapped. onTextChanged fires after every edit,
     * with null when a validator rejects non-empty text.
     */
    public interface Listener {
        void actionClicked();
        void onTextChanged(String text);
        String analyticsPageName();
    }
    /**
     * With no AttributeSet, setupAmendAttributeSet is skipped, so the heading, hint and flags keep
     * their layout defaults and the action button keeps its inflated visibility.
     */
    public SBSInputField(Context context) {
        super(context);
        setup(null);
    }
    private TextView lblHeading;
    private TextView lblError;
    private EditText txtEntryText;
    private Button btnAction;
    /**
     * Read only from the dark attribute. It switches the focused entry text and divider between
     * the white and toolbar text colour resources.
     */
    private boolean darkMode;
    /**
     * Helper text shown in the label while focused without an error. When unfocused and invalid,
     * mValidErrorMessage takes its place there.
     */
    private String mDetailText;
    private ImageView imgTick;
    /**
     * A null validator makes any text valid. apply may throw, and both call sites catch that.
     */
    private Function<String, Boolean> mValidator;
    private String mValidErrorMessage;
    /**
     * Set only by setError with non-empty text and cleared by an empty error or by setDetailText.
     * When set, it takes priority over validity in both focus branches.
     */
    private boolean showingError;
    private Listener mListener;

    /**
     * While true, getValid returns false and the progress bar replaces the tick.
     */
    private boolean mInProgress = false;



    /**
     * Every constructor calls this, and it must run before any other method, because they all use
     * the view references found here.
     */
    private void setup(@Nullable  AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(getContext());
        View contentView = inflater.inflate(R.layout.sbslogin_input_field, this, true);
        setOrientation(VERTICAL);
        lblHeading = contentView.findViewById(R.id.lbl_heading);
        lblError = contentView.findViewById(R.id.lbl_error);
        // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift when an
        // error or detail text appears.
        lblError.setVisibility(View.INVISIBLE);
        txtEntryText = contentView.findViewById(R.id.txt_entry);
        mDivider = findViewById(R.id.divider);
        btnAction = findViewById(R.id.btn_action);
        imgTick = findViewById(R.id.img_tick);
        mProgressBar = findViewById(R.id.input_progress_bar);
        // Only the constructors used for XML inflation pass attributes; the code-only constructor
        // passes null.
        if (attrs != null) {
            setupAmendAttributeSet(attrs);
        }
        txtEntryText.setHintTextColor(ContextCompat.getColor(txtEntryText.getContext(), getHintTextColorRes()));
        txtEntryText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    if (mListener != null) {
                        // The listener gets null only when a validator exists, rejects the text
                        // and the text is non-empty. Example: a validator rejecting "ab" yields
                        // onTextChanged(null), while clearing the field yields onTextChanged("").
                        if ((mValidator != null) && !mValidator.apply(editable.toString()) && (!(editable.length()==0))) {
                            mListener.onTextChanged(null);
                        } else {
                            mListener.onTextChanged(editable.toString());
                        }
                    }
                } catch (Exception e) {
                    // RxJava's Function.apply declares Exception. A throw from the validator or
                    // the listener is only logged, and that edit produces no callback.
                    Log.d("SBSLoginFramework","Error txtEntryText: " + e.getMessage());
                }
            }
        });
        txtEntryText.setOnFocusChangeListener(new OnFocusChangeListener() {
                                                  @Override
                                                  public void onFocusChange(View view, boolean isFocused) {
                                                      // Only focus events from the entry text itself
                                                      // update the field's state.
                                                      if (view == txtEntryText) {
                                                          updateUI(isFocused);
                                                      }

                                                  }
                                              }
        );
        btnAction.setOnClickListener(new OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             if (mListener != null) {
                                                 mListener.actionClicked();
                                             }
                                         }
        });
                                     // Underlines the action text; the button shares the divider
                                     // colour resource set below.
                                     btnAction.setPaintFlags(btnAction.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
        btnAction.setTextColor(ContextCompat.getColor(btnAction.getContext(), getDividerColorRes()));
        mDivider.setBackgroundResource(getDividerColorRes());
        lblHeading.setTextColor(getHeadingTextColor(lblHeading.getContext()));
    }

    private int getHintTextColorRes() {
        return R.color.sbslogin_heading_text;
    }

    private int getEntryTextColorRes() {
        return darkMode ? R.color.sbslogin_white : R.color.sbslogin_toolbar_text;
    }

    private int getDividerColorRes() {
        return R.color.sbslogin_divider_white;
    }

    private String getFieldName() {
        return lblHeading.getText().toString().toLowerCase().replace(" ", "");
    }

    private int getHeadingTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.sbslogin_grey_white);
    }

    private void setupAmendAttributeSet(@NonNull AttributeSet attrs) {
        // The TypedArray must be recycled after use, hence the finally block.
        TypedArray a = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.SBSLoginInputField, 0, 0);
        try {
            lblHeading.setText(a.getText(R.styleable.SBSLoginInputField_heading));
            txtEntryText.setHint(a.getText(R.styleable.SBSLoginInputField_hint));
            btnAction.setText(a.getText(R.styleable.SBSLoginInputField_action));
            darkMode = a.getBoolean(R.styleable.SBSLoginInputField_dark, false);
            boolean isPass = a.getBoolean(R.styleable.SBSLoginInputField_password, false);
            if (isPass) {
                // The typeface is set after the input type so the bold sans-serif face applies to
                // the masked password field.
                txtEntryText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                txtEntryText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            }
            // This also resets showingError and sets the label to the detail colour.
            setDetailText(a.getText(R.styleable.SBSLoginInputField_detail));
            boolean noSpace = a.getBoolean(R.styleable.SBSLoginInputField_nospace, false);

            if (noSpace) {
                InputFilter input = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // One whitespace character rejects the whole inserted chunk: returning ""
                        // drops it and null accepts the source unchanged. Pasting "a b" inserts
                        // nothing rather than "ab". setFilters replaces any filters already on the
                        // field.
                        for (int i = start; i < end; i++) {
                            if (Character.isWhitespace(source.charAt(i))) {
                                return "";
                            }
                        }
                        return null;
                    }
                };
                txtEntryText.setFilters(new InputFilter[] { input });
            }

            imgTick.setImageDrawable(a.getDrawable(R.styleable.SBSLoginInputField_checkmark));

        } finally {
            a.recycle();
        }
        // An absent or empty action attribute hides the button entirely.
        if ((btnAction.getText() == null) || (btnAction.getText().length() == 0)) {
            btnAction.setVisibility(View.GONE);
        }
    }

    public SBSInputField(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(attrs);
    }

    public SBSInputField(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(attrs);
    }

    public void setError(@StringRes int resId) {
        setError(lblError.getContext().getString(resId));
    }

    /**
     * A null or empty error clears the error state and resets the divider, but the label stays
     * visible in the error colour, now blank.
     */
    public void setError(CharSequence error) {
        lblError.setText(error);
        lblError.setTextColor(ContextCompat.getColor(getContext(), R.color.sbslogin_error));
        lblError.setVisibility(View.VISIBLE);
        if ((error != null) && (error.length() > 0)) {
            mDivider.setBackgroundResource(R.color.sbslogin_error);
            showingError = true;
        } else {
            showingError = false;
            mDivider.setBackgroundResource(getDividerColorRes());
        }

        // hasFocus is true when the entry text inside has focus, so the divider, tick and label
        // are redrawn for the current focus state.
        updateUI(hasFocus());
    }

    /**
     * The progress bar is handled first. The tick is hidden while focused or in progress and shown
     * only when unfocused and valid.
     */
    public void updateUI(boolean isFocused) {
        if (isInProgress()) {
            mProgressBar.setVisibility(VISIBLE);
            imgTick.setVisibility(GONE);
        } else {
            mProgressBar.setVisibility(GONE);
        }
        if (isFocused) {
            // While focused with an error, only the divider and label turn to the error colour;
            // the entry text colour is left as it was.
            if (showingError) {
                mDivider.setBackgroundResource(R.color.sbslogin_error);
                lblError.setTextColor(ContextCompat.getColor(txtEntryText.getContext(), R.color.sbslogin_error));
            } else {
                // Divider takes the entry text colour, which depends on dark mode
                mDivider.setBackgroundResource(getEntryTextColorRes());
                lblError.setTextColor(getHeadingTextColor(txtEntryText.getContext()));
                txtEntryText.setTextColor(ContextCompat.getColor(txtEntryText.getContext(), getEntryTextColorRes()));
                // Restores the detail text in the label, which an unfocused invalid state may have
                // replaced with the validation message.
                lblError.setText(mDetailText);
                lblError.setVisibility(View.VISIBLE);
            }
            imgTick.setVisibility(View.GONE);
        } else {
            updateUINoFocus();
        }

    }

    /**
     * Checks in order: error, then valid, then in progress, then invalid. Because getValid is
     * false while in progress, the progress branch keeps the field neutral instead of flagging it.
     * Example: not in progress, no error, and a validator rejecting the text gives the error
     * divider and mValidErrorMessage.
     */
    private void updateUINoFocus() {
        // When unfocused, the entry text always takes the heading colour.
        txtEntryText.setTextColor(getHeadingTextColor(txtEntryText.getContext()));
        if (!showingError) {
            if (getValid()) {
                lblError.setVisibility(View.INVISIBLE);
                mDivider.setBackgroundResource(getDividerColorRes());
                imgTick.setVisibility(VISIBLE);
            } else if (isInProgress()) {
                lblError.setVisibility(View.INVISIBLE);
                mDivider.setBackgroundResource(getDividerColorRes());
            }else {
                mDivider.setBackgroundResource(R.color.sbslogin_error);
                lblError.setTextColor(ContextCompat.getColor(txtEntryText.getContext(), R.color.sbslogin_error));
                lblError.setVisibility(View.VISIBLE);
                lblError.setText(mValidErrorMessage);
                imgTick.setVisibility(View.GONE);

            }
        } else {
            mDivider.setBackgroundResource(R.color.sbslogin_error);
            imgTick.setVisibility(View.GONE);
        }
    }

    /**
     * Stores a String copy, or null. updateUI is not called, so the label's visibility changes
     * only on the next update.
     */
    public void setDetailText(CharSequence detailText) {
        mDetailText = detailText == null ? null : detailText.toString();
        lblError.setText(detailText);
        lblError.setTextColor(ContextCompat.getColor(getContext(), R.color.sbslogin_detail_text));
        showingError = false; // Just having set detail text
    }

    public EditText getEditText() {
        return txtEntryText;
    }

    /**
     * Returns false while in progress, true without a validator, and otherwise the validator
     * result. A throwing validator counts as invalid.
     */
    public boolean getValid() {
        if (isInProgress()) {
            return false;
        } else if (mValidator == null) {
            return true;
        } else {
            try {
                return mValidator.apply(txtEntryText.getText().toString());
            } catch (Exception e) {

            }
            return false;

        }
    }

    /**
     * Nothing is revalidated here; the new rule takes effect on the next edit or updateUI call.
     */
    public void setValidator(Function <String, Boolean> validator, String errorMessage) {
        mValidator = validator;
        mValidErrorMessage = errorMessage;
    }

    public boolean isInProgress() {
        return mInProgress;
    }

    /**
     * Redraws at once so the progress bar shows or hides without waiting for a focus change.
     */
    public void setInProgress(boolean inProgress) {
        mInProgress = inProgress;
        updateUI(hasFocus());
    }

    /**
     * Passing null is allowed; both callback sites check for it.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setText(CharSequence text) {
        txtEntryText.setText(text);
    }

    public CharSequence getText() {
        return txtEntryText.getText();
    }

    /**
     * Returns whatever the label holds, which may be the detail text or the validation message
     * rather than a string given to setError.
     */
    public CharSequence getError() {
        return lblError.getText();
    }
}
