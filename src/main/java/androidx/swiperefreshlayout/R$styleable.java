/*
 * Android resource class holding constant arrays of attribute identifiers, one array per styleable
 * group, in the form used to read typed attributes. The single int constant is an index into the
 * matching array.
 */
package androidx.swiperefreshlayout;

public abstract class R$styleable {
    public static final int[] ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130903092, 2130903697};
    public static final int[] FontFamily = new int[]{2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583, 2130903584, 2130903585};
    public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903576, 2130903586, 2130903587, 2130903588, 2130904330};
    public static final int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] GradientColorItem = new int[]{16843173, 16844052};
    public static final int[] SwipeRefreshLayout = new int[]{2130904145};
    /**
     * Index 0 selects the only entry in the SwipeRefreshLayout array above.
     */
    public static final int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 0;
}
