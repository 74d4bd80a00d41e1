/*
 * Two-step menu contract: onCreateMenu fills the menu, then onMenuItemSelected handles a chosen
 * item given the presenter and the conversation request, returning a boolean to its caller.
 */
package app.conversation.menu;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest;

import app.conversation.input.ConversationPresenter;

public interface ConversationMenuCallback {
  void onCreateMenu(Menu menu, MenuInflater menuInflater);

  boolean onMenuItemSelected(
      MenuItem item,
      ConversationPresenter presenter,
      ConversationRequest conversationRequest);
}
