package unnamed;

import com.google.android.gms.common.PackageVerificationResult;

/**
 * Immutable pair of a package name and the verification result recorded for it.
 */
public final class PackageCheck {

    public final String packageName;

    public final PackageVerificationResult result;

    public PackageCheck(String packageName, PackageVerificationResult packageVerificationResult) {

        this.packageName = packageName;
        result = packageVerificationResult;
    }
}
