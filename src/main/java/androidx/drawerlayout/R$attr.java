/*
 * Android resource class holding one attribute identifier constant.
 */
package androidx.drawerlayout;

public abstract class R$attr {
    public static final int drawerLayoutStyle = 2130903464;
}
