/*
 * Walks a trie of emoji codepoint sequences one codepoint at a time. processCodepoint keeps its
 * progress in currentNode, state and sequenceLength, and reset returns to the root. It returns 1
 * when nothing is matching, 2 while a sequence is still growing, and 3 when emojiMatch holds a
 * finished match that ended before the current codepoint. Single-codepoint matches also go through
 * shouldSplitSequence.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Arrays;

public final class EmojiSequenceMatcher {
    public EmojiTrieNode emojiMatch;
    public int lastCodepoint;
    public int sequenceLength;
    public int state = 1;
    public final EmojiTrieNode rootNode;
    public EmojiTrieNode currentNode;
    public final boolean checkExceptions;
    public final int[] exceptionCodepoints;

    public EmojiSequenceMatcher(EmojiTrieNode root, boolean checkExceptions, int[] exceptionCodepoints) {
        this.rootNode = root;
        this.currentNode = root;
        this.checkExceptions = checkExceptions;
        this.exceptionCodepoints = exceptionCodepoints;
    }

    /**
     * Returns true for a default emoji, or when the previous codepoint was U+FE0F, the emoji
     * presentation selector. Otherwise, when exceptions are checked, it returns true unless the
     * emoji's first codepoint is in exceptionCodepoints, which must be sorted for the binary
     * search to work.
     */
    public final boolean shouldSplitSequence() {
        if (!this.currentNode.emoji.isDefaultEmoji()) {
            if (this.lastCodepoint == 65039) {
                return true;
            }
            if (!this.checkExceptions) {
                return false;
            }
            int[] iArr = this.exceptionCodepoints;
            return iArr == null || Arrays.binarySearch(iArr, this.currentNode.emoji.getCodepointAt(0)) < 0;
        }
        return true;
    }

    public final int processCodepoint(int codepoint) {
        SparseArray children = this.currentNode.children;
        EmojiTrieNode next = null;
        if (children != null) {
            next = (EmojiTrieNode) children.get(codepoint);
        }
        int result = 1;
        if (this.state != 2) {
            if (next != null) {
                this.state = 2;
                this.currentNode = next;
                this.sequenceLength = 1;
                result = 2;
            } else {
                reset();
            }
        } else if (next != null) {
            this.currentNode = next;
            this.sequenceLength++;
            result = 2;
        } else if (codepoint == 65038) {
            reset();
        } else if (codepoint == 65039) {
            result = 2;
        } else {
            EmojiTrieNode node = this.currentNode;
            if (node.emoji == null) {
                reset();
            } else if (this.sequenceLength == 1) {
                if (shouldSplitSequence()) {
                    this.emojiMatch = this.currentNode;
                    reset();
                    result = 3;
                } else {
                    reset();
                }
            } else {
                this.emojiMatch = node;
                reset();
                result = 3;
            }
        }
        // This is set last so that shouldSplitSequence sees the codepoint before the current one.
        // For X, FE0F, space, the call for the space finds lastCodepoint FE0F and reports X.
        this.lastCodepoint = codepoint;
        return result;
    }

    public final void reset() {
        this.state = 1;
        this.currentNode = this.rootNode;
        this.sequenceLength = 0;
    }
}
