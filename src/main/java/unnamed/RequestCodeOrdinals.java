/*
 * Maps RequestCode constants to case numbers 1 to 6 by ordinal, for switches over RequestCode.
 * Constants not listed keep the value 0.
 */
package unnamed;

import com.daltelin.core.RequestCode;

public abstract class RequestCodeOrdinals {
	public static final int[] $SwitchMap$com$daltelin$core$RequestCode = new int[RequestCode.values().length];

	static {
		// Each entry sits in its own try, so a constant missing at run time, which throws
		// NoSuchFieldError, leaves only its own slot at 0.
		try {
			$SwitchMap$com$daltelin$core$RequestCode[RequestCode.BackupDocumentCreate.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$daltelin$core$RequestCode[RequestCode.BackupDocumentOpenUpdate.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$daltelin$core$RequestCode[RequestCode.BackupDocumentOpenReplace.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$daltelin$core$RequestCode[RequestCode.ProfileDocumentCreate.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$daltelin$core$RequestCode[RequestCode.ProfilesDocumentCreate.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$daltelin$core$RequestCode[RequestCode.ProfileDocumentOpen.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
	}
}
