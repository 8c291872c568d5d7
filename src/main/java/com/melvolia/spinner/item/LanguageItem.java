package com.melvolia.spinner.item;

/**
 * One spinner entry: a name and its icon resource.
 */
public class LanguageItem {
    private final String name;
    private final int icon;

    public LanguageItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
