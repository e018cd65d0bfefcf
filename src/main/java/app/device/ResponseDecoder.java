/*
 * Turns raw bytes into a Response through the Decoder held in holder. A missing decoder, a null
 * result or any exception becomes code -20000. holder must be set before decode is called, because
 * it is read outside the try.
 */
package app.device;

public final class ResponseDecoder {
    public static final ResponseDecoder INSTANCE = new ResponseDecoder();
    public DecoderHolder holder;

    public final Response decode(byte[] data) {
        Decoder decoder = this.holder.decoder;
        if (decoder == null) {
            return Response.fromCode(-20000);
        }
        try {
            System.currentTimeMillis();
            Decoder.DecodeResult decodeResult = decoder.decode(data);
            if (decodeResult != null) {
                int resultCode = decodeResult.code;
                // A nonzero decoder code is shifted down by 20000; e.g. code 5 becomes -19995.
                // Code 0 wraps the decoded data in a Response with code 0.
                return resultCode != 0 ? Response.fromCode(resultCode - 20000) : new Response(0, decodeResult.data, 0, 0);
            }
            return Response.fromCode(-20000);
        } catch (Throwable error) {
            Response response = Response.fromCode(-20000);
            return response;
        }
    }
}
