package unnamed;

public final class SingleCharMatcher extends AbstractCommandTask {
    public final char character;

    public SingleCharMatcher(char c) {
        this.character = c;
    }

    @Override
    public final String toString() {
        // Renders the char as four uppercase hex digits, high nibble first. '\f' and '\b' are only
        // the shift counts 12 and 8. For 'A', 0x41, the digits are 0041.
        StringBuilder sb = new StringBuilder(4);
        sb.append("\\u");
        sb.append("0123456789ABCDEF".charAt(15 & (this.character >>> '\f')));
        sb.append("0123456789ABCDEF".charAt(15 & (this.character >>> '\b')));
        sb.append("0123456789ABCDEF".charAt(15 & (this.character >>> 4)));
        sb.append("0123456789ABCDEF".charAt(15 & this.character));
        String string = sb.toString();
        int length = string.length();
        // 18 is the fixed text: 16 characters of "CharMatcher.is('" plus 2 of "')".
        StringBuilder sb2 = new StringBuilder(length + 18);
        sb2.append("CharMatcher.is('");
        sb2.append(string);
        sb2.append("')");
        return sb2.toString();
    }

    @Override // unnamed.AbstractCommandTask
    public final boolean zza(char c) {
        return c == this.character;
    }
}
