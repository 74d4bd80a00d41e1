/*
 * Provides a message input that counts typed characters against a maximum and turns the counter
 * and notice red once the maximum is passed. The component is its own TextWatcher: each edit runs
 * updateMaxCharacters, which stores the over-limit flag through setReachedMaxCharacters, tells the
 * listener when validity flips, and redraws the counter through updateCounter. bindModel stores a
 * MessageSectionModel and applies the hint and the state colours. setUiModel and the second
 * setListener map another model type and another listener type onto these.
 */
package pt.soldatro.uicomponents.components.messagesection

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.components.MessageSectionBinding
import app.messagestate.MessageSectionListener
import app.messagestate.MessageState
import pt.soldatro.uicomponents.R
import pt.soldatro.uicomponents.extensions.createWeak

/**
 * Message input with a character counter and a notice.
 */
class CJMessageSectionComponent : ConstraintLayout, TextWatcher {

	val binding = MessageSectionBinding.inflate(LayoutInflater.from(context), this)

	private var componentListener: MessageSectionListener? by createWeak<MessageSectionListener>()

	fun setListener(listener: MessageSectionListener?) {
		componentListener = listener
	}

	private var model: MessageSectionModel? = null
	private var reachedMaxCharacters: Boolean = false

	/**
	 * Runs after binding is inflated, because binding is declared above it, so every constructor
	 * starts with the default model and the watcher registered exactly once.
	 */
	init {
		setup(MessageSectionModel.createEmpty())
	}

	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

	private fun updateCounter() {
		model?.let { model ->
			val currentCountCharacters = binding.messageEditText.text.length
			// For example, 260 characters with maxLength 250 shows "260/250".
			binding.messageMaxCharactersTextView.text = String.format("%d/%d", currentCountCharacters, model.maxLength)
			binding.messageNoticeTextView.text = model.notice

			// On every text change this recolours both views from the flag alone, replacing the
			// colours the state branch in bindModel set.
			if (reachedMaxCharacters) {
				binding.messageMaxCharactersTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_errors_light))
				binding.messageNoticeTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_errors_light))
			}
			else {
				binding.messageMaxCharactersTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_grey_dark))
				binding.messageNoticeTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_grey_dark))
			}
		}
	}

	private fun updateMaxCharacters() {
		model?.let { model ->
			val currentCountCharacters = binding.messageEditText.text.length
			// The limit counts as passed only when the length is strictly greater, so 250
			// characters with maxLength 250 is still valid.
			setReachedMaxCharacters(currentCountCharacters > model.maxLength)
		} ?: setReachedMaxCharacters(false)
	}

	private fun setReachedMaxCharacters(reached: Boolean) {
		// The listener is told only on a change of the flag, with isValid being the inverse of
		// reached. Because the flag starts false, an initial false result sends nothing.
		if (this.reachedMaxCharacters != reached) {
			componentListener?.onMessageValidityChanged(!reached)
		}
		this.reachedMaxCharacters = reached
		updateCounter()
	}

	private fun setup(model: MessageSectionModel) {
		bindModel(model)
		binding.messageEditText.addTextChangedListener(this)
	}

	fun bindModel(model: MessageSectionModel) {
		this.model = model

		binding.messageEditText.hint = model.hint
		// Recomputed with the new maxLength before the state branch, so the branch's colours are
		// applied last and stay until the next edit.
		updateMaxCharacters()
		when (model.state) {
			MessageState.Enabled -> {
				binding.messageEditText.isEnabled = true
				binding.messageEditText.setBackgroundColor(ContextCompat.getColor(context, R.color.cj_white))

				binding.messageNoticeTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_grey_dark))
				binding.messageMaxCharactersTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_grey_dark))
			}

			MessageState.Disabled -> {
				binding.messageEditText.isEnabled = false
				binding.messageEditText.setBackgroundColor(ContextCompat.getColor(context, R.color.cj_light_grey))

				binding.messageNoticeTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_grey_dark))
				binding.messageMaxCharactersTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_grey_dark))
			}

			// Error leaves the enabled flag and the background as earlier binds left them.
			MessageState.Error -> {
				binding.messageNoticeTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_errors_light))
				binding.messageMaxCharactersTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_errors_light))
			}

			else -> {}
		}
	}

	fun setMessageText(message: String) {
		// Skipping equal text avoids firing onTextChanged, and so the listener, when nothing
		// changes.
		if (message != binding.messageEditText.text.toString()) {
			binding.messageEditText.text.replace(0, binding.messageEditText.text.length, message)
		}
	}

	fun getMessageText(): String = binding.messageEditText.text.toString()

	/**
	 * Shows a CJMessageSectionComponentUIModel through bindModel, with the state of the same name.
	 */
	fun setUiModel(uiModel: CJMessageSectionComponentUIModel) =
		bindModel(MessageSectionModel(uiModel.hint, uiModel.maxCharacters, uiModel.notice, MessageState.valueOf(uiModel.state.name)))

	/**
	 * Held here as well, since the component keeps its listener only weakly: a listener that loses
	 * validity hears that the maximum was reached.
	 */
	private var adaptedListener: MessageSectionListener? = null

	/**
	 * Wraps the listener so that a validity change arrives as onMaxCharactersReached with the
	 * inverted flag: invalid becomes reached = true.
	 */
	fun setListener(listener: CJMessageSectionComponentListener?) {
		adaptedListener = listener?.let {
			object : MessageSectionListener {
				override fun onMessageChanged(message: String) = it.onMessageChanged(message)
				override fun onMessageValidityChanged(isValid: Boolean) = it.onMaxCharactersReached(!isValid)
			}
		}
		// adaptedListener has the type MessageSectionListener, so this calls the other overload
		// rather than recursing.
		setListener(adaptedListener)
	}


	/**
	 * Text Watcher
	 */
	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

	/**
	 * The validity is updated before onMessageChanged, so for an edit that crosses the limit the
	 * listener gets onMessageValidityChanged first.
	 */
	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
		updateMaxCharacters()
		componentListener?.onMessageChanged(s.toString())
	}

	override fun afterTextChanged(s: Editable?) { }

}
