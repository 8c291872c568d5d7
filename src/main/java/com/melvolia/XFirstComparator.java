/*
 * Orders word boxes by X, largest first; boxes with equal X go by smaller Y first.
 */
package com.melvolia;

import com.melvolia.ocr.WordBox;

import java.util.Comparator;

final class XFirstComparator implements Comparator<WordBox> {
    @Override
    public int compare(WordBox lhs, WordBox rhs) {
        return lhs.getX() == rhs.getX() ? Integer.compare(lhs.getY(), rhs.getY()) : lhs.getX() <= rhs.getX() ? 1 : -1;
    }
}
