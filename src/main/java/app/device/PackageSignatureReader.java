/*
 * Sends this app's package name, the SHA-1 hex digest of its first signing certificate and a
 * decoded key string to a remote binder, and returns the string the binder replies with. The
 * context is read from ContextHolder while holding that class's lock. Both the interface
 * descriptor and the key come from StringDecoder.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Parcel;

import java.security.MessageDigest;

public final class PackageSignatureReader extends BinderQuery {
    public static final String descriptor;

    static {
        String desc = StringDecoder.decode(StringDecoder.KEY_DESCRIPTOR);
        descriptor = desc;
    }

    @Override
    public final String queryPackageSignature(IBinder binder) throws Exception {
        Signature[] signatureArr;
        Context context;
        synchronized (ContextHolder.class) {
            context = ContextHolder.context;
        }
        String packageName = context.getPackageName();
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES. If the lookup throws, the signature array
            // stays null and the transaction still goes ahead.
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(packageName, 64);
            signatureArr = pinfo.signatures;
        } catch (Throwable th) {
            signatureArr = null;
        }
        String hexSignature = null;
        // With no signatures, or if hashing fails, hexSignature stays null and a null string is
        // written to the parcel.
        if (signatureArr != null && signatureArr.length > 0) {
            byte[] signatureBytes = signatureArr[0].toByteArray();
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA1");
                if (digest != null) {
                    byte[] hashBytes = digest.digest(signatureBytes);
                    StringBuilder hexStringBuilder = new StringBuilder();
                    for (byte b : hashBytes) {
                        // OR-ing with 256 forces a three-digit hex string, so substring(1, 3)
                        // keeps a zero-padded byte; e.g. byte 0x0A gives 0x10A, then "10a", then
                        // "0a".
                        hexStringBuilder.append(Integer.toHexString((b & 255) | 256).substring(1, 3));
                    }
                    hexSignature = hexStringBuilder.toString();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        String keySignature = StringDecoder.decode(StringDecoder.KEY_SIGNATURE);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            data.writeString(packageName);
            data.writeString(hexSignature);
            data.writeString(keySignature);
            // Transaction code 1 with flags 0 is a blocking call; readException rethrows any
            // exception the remote side wrote before the reply string is read.
            binder.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels are recycled whether the transaction returns or throws.
            reply.recycle();
            data.recycle();
        }
    }
}
