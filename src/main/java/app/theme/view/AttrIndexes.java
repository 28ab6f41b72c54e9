/*
 * Holds ten int arrays of attribute resource ids plus named int positions into them, so a caller
 * can pick an array entry by constant instead of by a literal index. The arrays are separate
 * objects even where their contents match: border, margin, padding, icon and size hold the same
 * seven ids, and header, label and color hold the same three. Each array lists its ids in
 * ascending order, and every index constant is tied to that order, so inserting or removing an id
 * shifts which value each later constant selects.
 */
package app.theme.view;

/**
 * Styleable attribute id arrays and the indices of their entries.
 */
public final class AttrIndexes {

    /**
     * Twenty-six ids: the first twenty-four run consecutively from 2130969882 to 2130969905,
     * followed by 2130969912 and 2130969913, which also open headerAttrIds.
     */
    public static final int[] progressAttrIds = {
    2130969882, 2130969883, 2130969884, 2130969885, 2130969886, 2130969887, 2130969888, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893, 2130969894, 2130969895, 2130969896, 2130969897, 2130969898, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130969905, 2130969912, 2130969913
};
    public static final int[] headerAttrIds = {
    2130969912, 2130969913, 2130969914
};
    /**
     * Same seven values as marginAttrIds, paddingAttrIds, iconAttrIds and sizeAttrIds, but a
     * distinct array literal, so writing to one element here leaves the other arrays unchanged.
     */
    public static final int[] borderAttrIds = {
    2130969906, 2130969907, 2130969908, 2130969909, 2130969910, 2130969911, 2130969914
};
    public static final int[] marginAttrIds = {
    2130969906, 2130969907, 2130969908, 2130969909, 2130969910, 2130969911, 2130969914
};
    public static final int[] paddingAttrIds = {
    2130969906, 2130969907, 2130969908, 2130969909, 2130969910, 2130969911, 2130969914
};
    public static final int[] iconAttrIds = {
    2130969906, 2130969907, 2130969908, 2130969909, 2130969910, 2130969911, 2130969914
};
    public static final int[] labelAttrIds = {
    2130969912, 2130969913, 2130969914
};
    /**
     * Only two entries, so its single named position shadowIndex1 reads 2130969914, and position 0
     * has no constant.
     */
    public static final int[] shadowAttrIds = {
    2130969912, 2130969914
};
    public static final int[] colorAttrIds = {
    2130969912, 2130969913, 2130969914
};
    public static final int[] sizeAttrIds = {
    2130969906, 2130969907, 2130969908, 2130969909, 2130969910, 2130969911, 2130969914
};
    public static final int itemCount = 25;
    /**
     * headerIndex0 and headerIndex2 skip position 1, so the middle id 2130969913 of headerAttrIds
     * has no named index; for example, headerIndex2 reads 2130969914.
     */
    public static final int headerIndex0 = 0;
    public static final int headerIndex2 = 2;
    public static final int borderIndex0 = 0;
    public static final int borderIndex1 = 1;
    public static final int borderIndex2 = 2;
    public static final int borderIndex3 = 3;
    public static final int borderIndex4 = 4;
    public static final int borderIndex5 = 5;
    public static final int borderIndex6 = 6;
    public static final int marginIndex0 = 0;
    public static final int marginIndex1 = 1;
    public static final int marginIndex2 = 2;
    public static final int marginIndex3 = 3;
    public static final int marginIndex4 = 4;
    public static final int marginIndex5 = 5;
    public static final int marginIndex6 = 6;
    public static final int paddingIndex0 = 0;
    public static final int paddingIndex1 = 1;
    public static final int paddingIndex2 = 2;
    public static final int paddingIndex3 = 3;
    public static final int paddingIndex4 = 4;
    public static final int paddingIndex5 = 5;
    /**
     * Index constants from different groups are declared interleaved, and only their values
     * matter; each is a position inside its own group's array.
     */
    public static final int progressIndex0 = 0;
    public static final int paddingIndex6 = 6;
    public static final int progressIndex1 = 1;
    public static final int progressIndex2 = 2;
    public static final int iconIndex0 = 0;
    public static final int progressIndex3 = 3;
    public static final int iconIndex1 = 1;
    public static final int progressIndex4 = 4;
    public static final int iconIndex2 = 2;
    public static final int progressIndex5 = 5;
    public static final int iconIndex3 = 3;
    public static final int progressIndex6 = 6;
    public static final int iconIndex4 = 4;
    public static final int progressIndex7 = 7;
    public static final int iconIndex5 = 5;
    public static final int progressIndex8 = 8;
    public static final int iconIndex6 = 6;
    public static final int progressIndex9 = 9;
    public static final int progressIndex10 = 10;
    public static final int labelIndex0 = 0;
    public static final int progressIndex11 = 11;
    public static final int labelIndex2 = 2;
    public static final int progressIndex12 = 12;
    public static final int progressIndex13 = 13;
    public static final int shadowIndex1 = 1;
    public static final int progressIndex14 = 14;
    public static final int progressIndex15 = 15;
    public static final int colorIndex0 = 0;
    public static final int progressIndex16 = 16;
    public static final int colorIndex2 = 2;
    public static final int progressIndex17 = 17;
    public static final int progressIndex18 = 18;
    public static final int sizeIndex0 = 0;
    public static final int progressIndex19 = 19;
    public static final int sizeIndex1 = 1;
    public static final int progressIndex20 = 20;
    public static final int sizeIndex2 = 2;
    public static final int progressIndex21 = 21;
    public static final int sizeIndex3 = 3;
    public static final int progressIndex22 = 22;
    public static final int sizeIndex4 = 4;
    public static final int progressIndex23 = 23;
    public static final int sizeIndex5 = 5;
    /**
     * Highest progress position: progressAttrIds[24] is 2130969912, the first value after the
     * consecutive run, while progressIndex23 reads 2130969905.
     */
    public static final int progressIndex24 = 24;
    public static final int sizeIndex6 = 6;

}
