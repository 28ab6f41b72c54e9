package com.solnotor.lorlalia.sdk.android.login.ui.features.mergeaccount.cardswipe.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One card of the card-swipe screen: a picture with a title, a logo with a subtitle, a
 * description, and a yes and a no button. Cards are the same card when their ids match.
 */
public class CardData implements Parcelable {

    private String id = "";
    private int backgroundColor = Color.WHITE;
    private String mainText = "";
    private int mainTextColor = Color.BLACK;
    private String mainIcon = "";
    private String secondText = "";
    private int secondTextColor = Color.DKGRAY;
    private String secondIcon = "";
    private String thirdText = "";
    private int thirdTextColor = Color.DKGRAY;
    private int highlightColor = Color.TRANSPARENT;
    private String positiveButtonText = "";
    private int positiveButtonDrawable;
    private int positiveButtonTextColor = Color.BLACK;
    private int positiveButtonStrokeSize = 1;
    private boolean positiveButtonEnabled = true;
    private String negativeButtonText = "";
    private int negativeButtonDrawable;
    private int negativeButtonTextColor = Color.BLACK;
    private int negativeButtonBackgroundColor = Color.TRANSPARENT;
    private int negativeButtonStrokeSize;
    private boolean negativeButtonEnabled = true;

    public CardData() {
    }

    public CardData(CardData other) {
        id = other.id;
        backgroundColor = other.backgroundColor;
        mainText = other.mainText;
        mainTextColor = other.mainTextColor;
        mainIcon = other.mainIcon;
        secondText = other.secondText;
        secondTextColor = other.secondTextColor;
        secondIcon = other.secondIcon;
        thirdText = other.thirdText;
        thirdTextColor = other.thirdTextColor;
        highlightColor = other.highlightColor;
        positiveButtonText = other.positiveButtonText;
        positiveButtonDrawable = other.positiveButtonDrawable;
        positiveButtonTextColor = other.positiveButtonTextColor;
        positiveButtonStrokeSize = other.positiveButtonStrokeSize;
        positiveButtonEnabled = other.positiveButtonEnabled;
        negativeButtonText = other.negativeButtonText;
        negativeButtonDrawable = other.negativeButtonDrawable;
        negativeButtonTextColor = other.negativeButtonTextColor;
        negativeButtonBackgroundColor = other.negativeButtonBackgroundColor;
        negativeButtonStrokeSize = other.negativeButtonStrokeSize;
        negativeButtonEnabled = other.negativeButtonEnabled;
    }

    public String getId() { return id; }
    public int getBackgroundColor() { return backgroundColor; }
    public String getMainText() { return mainText; }
    public int getMainTextColor() { return mainTextColor; }
    public String getMainIcon() { return mainIcon; }
    public String getSecondText() { return secondText; }
    public int getSecondTextColor() { return secondTextColor; }
    public String getSecondIcon() { return secondIcon; }
    public String getThirdText() { return thirdText; }
    public int getThirdTextColor() { return thirdTextColor; }
    public String getPositiveButtonText() { return positiveButtonText; }
    public int getPositiveButtonDrawable() { return positiveButtonDrawable; }
    public int getPositiveButtonTextColor() { return positiveButtonTextColor; }
    /** The highlight of the card's answer is the yes button's background. */
    public int getPositiveButtonBackgroundColor() { return highlightColor; }
    public int getPositiveButtonStrokeSize() { return positiveButtonStrokeSize; }
    public boolean getPositiveButtonEnabled() { return positiveButtonEnabled; }
    public String getNegativeButtonText() { return negativeButtonText; }
    public int getNegativeButtonDrawable() { return negativeButtonDrawable; }
    public int getNegativeButtonTextColor() { return negativeButtonTextColor; }
    public int getNegativeButtonBackgroundColor() { return negativeButtonBackgroundColor; }
    public int getNegativeButtonStrokeSize() { return negativeButtonStrokeSize; }
    public boolean getNegativeButtonEnabled() { return negativeButtonEnabled; }

    public CardData setId(String id) { this.id = id != null ? id : ""; return this; }
    public CardData setBackgroundColor(int color) { this.backgroundColor = color; return this; }
    public CardData setTitle(String title) { this.mainText = title != null ? title : ""; return this; }
    public CardData setImageUrl(String url) { this.mainIcon = url != null ? url : ""; return this; }
    public CardData setSubtitle(String subtitle) { this.secondText = subtitle != null ? subtitle : ""; return this; }
    public CardData setLogoUrl(String url) { this.secondIcon = url != null ? url : ""; return this; }
    public CardData setDescription(String description) { this.thirdText = description != null ? description : ""; return this; }
    public CardData setHighlightColor(int color) { this.highlightColor = color; return this; }
    public CardData setPositiveButtonText(String text) { this.positiveButtonText = text != null ? text : ""; return this; }
    public CardData setNegativeButtonText(String text) { this.negativeButtonText = text != null ? text : ""; return this; }
    public CardData setPositiveButtonIconResource(int res) { this.positiveButtonDrawable = res; return this; }
    public CardData setNegativeButtonIconResource(int res) { this.negativeButtonDrawable = res; return this; }
    public CardData setPositiveButtonVisible(boolean visible) { this.positiveButtonEnabled = visible; return this; }
    public CardData setNegativeButtonVisible(boolean visible) { this.negativeButtonEnabled = visible; return this; }

    @Override
    public boolean equals(Object o) {
        return o instanceof CardData && id.equals(((CardData) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    protected CardData(Parcel in) {
        this();
        id = in.readString();
        backgroundColor = in.readInt();
        mainText = in.readString();
        mainTextColor = in.readInt();
        mainIcon = in.readString();
        secondText = in.readString();
        secondTextColor = in.readInt();
        secondIcon = in.readString();
        thirdText = in.readString();
        thirdTextColor = in.readInt();
        highlightColor = in.readInt();
        positiveButtonText = in.readString();
        positiveButtonDrawable = in.readInt();
        positiveButtonTextColor = in.readInt();
        positiveButtonStrokeSize = in.readInt();
        positiveButtonEnabled = in.readInt() == 1;
        negativeButtonText = in.readString();
        negativeButtonDrawable = in.readInt();
        negativeButtonTextColor = in.readInt();
        negativeButtonBackgroundColor = in.readInt();
        negativeButtonStrokeSize = in.readInt();
        negativeButtonEnabled = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(backgroundColor);
        dest.writeString(mainText);
        dest.writeInt(mainTextColor);
        dest.writeString(mainIcon);
        dest.writeString(secondText);
        dest.writeInt(secondTextColor);
        dest.writeString(secondIcon);
        dest.writeString(thirdText);
        dest.writeInt(thirdTextColor);
        dest.writeInt(highlightColor);
        dest.writeString(positiveButtonText);
        dest.writeInt(positiveButtonDrawable);
        dest.writeInt(positiveButtonTextColor);
        dest.writeInt(positiveButtonStrokeSize);
        dest.writeInt(positiveButtonEnabled ? 1 : 0);
        dest.writeString(negativeButtonText);
        dest.writeInt(negativeButtonDrawable);
        dest.writeInt(negativeButtonTextColor);
        dest.writeInt(negativeButtonBackgroundColor);
        dest.writeInt(negativeButtonStrokeSize);
        dest.writeInt(negativeButtonEnabled ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CardData> CREATOR = new Creator<CardData>() {
        @Override
        public CardData createFromParcel(Parcel in) {
            return new CardData(in);
        }

        @Override
        public CardData[] newArray(int size) {
            return new CardData[size];
        }
    };
}
