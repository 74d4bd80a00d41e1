/*
 * An autocomplete search field that reports search events to a single SearchListener and swaps a
 * search icon for a clear icon while text is present. A text watcher forwards each edit. A touch
 * listener treats taps on the right edge as a clear and other taps as a bar click. Editor actions
 * submit the typed query, but only within the environment's length limit. Picking a suggestion
 * submits its text.
 */
package pt.soldatro.soldatro.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.config.EnvironmentHolder;

import pt.soldatro.common.R;
import pt.soldatro.legacy.utils.DrawableHelper;
import pt.soldatro.legacy.utils.Utils;

public class CustomSearchView extends AppCompatAutoCompleteTextView
    implements TextView.OnEditorActionListener, AdapterView.OnItemClickListener {

  private SearchListener listener;

  private Drawable clearIcon;
  private Drawable searchIcon;

  /**
   * Held in a field so setTextSilently can detach and reattach this exact instance.
   */
  private TextWatcher textWatcher = new TextWatcher() {
    @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
      boolean isEmptyText = TextUtils.isEmpty(charSequence);
      // Any non-empty text swaps the left search icon for the right clear icon, and empty text
      // swaps them back, so the two are never shown together.
      updateCompoundDrawables(!isEmptyText);

      if (listener != null) {
        listener.onSearchTextChanged(charSequence.toString());
      }
    }

    @Override public void afterTextChanged(Editable editable) {
    }
  };

  public CustomSearchView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  private void initView() {
    addTextChangedListener(textWatcher);
    setOnItemClickListener(this);
    setOnEditorActionListener(this);
    // OR-ing keeps the IME options already set and only adds the flag that stops the keyboard from
    // going fullscreen.
    setImeOptions(getImeOptions() | EditorInfo.IME_FLAG_NO_FULLSCREEN);
    Utils.disableCopyAndPaste(this);

    setHint(getResources().getString(R.string.action_search_hint));

    clearIcon = getResources().getDrawable(com.oblera.scm.nextgenapp.R.drawable.ic_search_view_clear);

    searchIcon = getResources().getDrawable(com.oblera.scm.nextgenapp.R.drawable.ic_action_action_search_small);

    DrawableHelper.withContext(getContext())
        .withDrawable(clearIcon)
        .withColor(pt.soldatro.core.R.color.black)
        .tint();
    DrawableHelper.withContext(getContext())
        .withDrawable(searchIcon)
        .withColor(pt.soldatro.core.R.color.cj_grey_dark)
        .tint();

    updateCompoundDrawables(false);

    setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View view, MotionEvent event) {
        // A touch on the right edge hits the clear icon
        if(event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())){
          if (event.getAction() == MotionEvent.ACTION_UP) {
            // Clearing goes through setTextSilently, so the listener receives onSearchCleared
            // rather than a text-changed call with an empty string.
            setTextSilently("");
            updateCompoundDrawables(false);
            if (listener != null) {
              listener.onSearchCleared();
            }
            // Only the clear tap is consumed. Every other event returns false, so normal
            // text-field touch handling still runs.
            return true;
          }
        }else{
          if (event.getAction() == MotionEvent.ACTION_UP) {
            if (view instanceof CustomSearchView) {
              if (!((CustomSearchView) view).getSearchText().isEmpty()) {
                updateCompoundDrawables(true);
              }
            }
            if (listener != null) {
              listener.onSearchBarClick();
            }
          }
        }
        return false;
      }
    });
  }

  private void updateCompoundDrawables(boolean showClearIcon) {
    setCompoundDrawablesWithIntrinsicBounds(showClearIcon ? null : searchIcon, null,
        showClearIcon ? clearIcon : null, null);
  }

  /**
   * Set a search query in this view.
   */
  public void submitQuery(String query) {
    setText(query);
    // setText has already fired the text watcher, so the listener sees onSearchTextChanged before
    // onSearchSubmitted. The cursor is then placed after the last character.
    setSelection(query.length());
    if (listener != null) {
      listener.onSearchSubmitted(query);
    }
  }

  public String getSearchText() {
    return getText().toString();
  }

  /**
   * Show suggestions regardless of the typed text length.
   */
  @Override public boolean enoughToFilter() {
    return true;
  }

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

    // Key events other than the down event return false, so one physical Enter press submits once
    // rather than on both down and up.
    if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
      return false;
    }

    // A null key event means the call came from an IME action, which is treated as a submit
    // whatever its action id.
    if (actionId == EditorInfo.IME_ACTION_SEARCH
        || keyEvent == null
        || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
      String query = textView.getText().toString();
      if (listener != null) {
        // Queries up to the configured maximum pass. With a limit of 50, a 51-character query
        // produces onSearchTooLong and is not submitted.
        if (EnvironmentHolder.getEnvironment().getMaxSearchQueryLength() < query.length()) {
          listener.onSearchTooLong(getContext().getString(R.string.message_error_too_long_query));
        } else {
          listener.onSearchSubmitted(query);
        }
      }
    }
    // Returns true even when no listener is set or nothing was submitted, so the action is always
    // consumed.
    return true;
  }

  @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // Assumes each suggestion row is a TextView. Suggestions go through submitQuery, which does
    // not apply the maximum-length check used for typed queries.
    TextView searchQueryView = (TextView) view;
    String query = searchQueryView.getText().toString();
    submitQuery(query);
  }

  public void setSubmitListener(SearchListener listener) {
    this.listener = listener;
  }

  public void setTextSilently(String query) {
    removeTextChangedListener(textWatcher);
    setText(query);
    addTextChangedListener(textWatcher);
  }

  public CustomSearchView(Context context) {
    super(context);
    initView();
  }

  /**
   * Classes that want to be notified of a search event can implement this
   * interface.
   */
  public interface SearchListener {

    /**
     * A search has been submitted.
     */
    void onSearchSubmitted(String query);

    /**
     * A search text has changed.
     */
    void onSearchTextChanged(String query);

    void onSearchCleared();

    void onSearchTooLong(String errorMessage);

    void onSearchBarClick();
  }
}
