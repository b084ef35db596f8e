/*
 * Hooks an EditText up for emoji handling: it attaches an InputKeyWatcher as a text listener, then
 * has the EditText build its editable text through one EmojiSpanFactory shared by all binders and
 * created on first use.
 */
package unnamed;

import android.widget.EditText;

public final class EmojiEditTextBinder extends EmojiEditTextBase {
   public final EditText editText;
   public final InputKeyWatcher watcher;

   public EmojiEditTextBinder(EditText editText, boolean enabled) {
      this.editText = editText;
      this.watcher = new InputKeyWatcher(editText, enabled);
      editText.addTextChangedListener(this.watcher);
      // Checked again under the lock so two threads racing here create only one factory.
      if (EmojiSpanFactory.instance == null) {
         Object lock = EmojiSpanFactory.lock;
         synchronized (lock) {
            if (EmojiSpanFactory.instance == null) {
               EmojiSpanFactory factory = new EmojiSpanFactory();
               try {
                  EmojiSpanFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                        EmojiSpanFactory.class.getClassLoader());
               } catch (Throwable ignored) {
                  // the watcher class is optional
               }
               EmojiSpanFactory.instance = factory;
            }
         }
      }
      editText.setEditableFactory(EmojiSpanFactory.instance);
   }
}
