/* Stand-in for the Facebook Audience Network SDK: the error an ad reports; here always "no fill". */
package com.facebook.ads;

public class AdError {
    private final String mensaje;

    public AdError(String mensaje) {
        this.mensaje = mensaje;
    }

    public String getErrorMessage() {
        return mensaje;
    }
}
