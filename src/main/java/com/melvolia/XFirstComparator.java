package com.melvolia;

import com.melvolia.ocr.WordBox;

import java.util.Comparator;

/**
 * Sorts descending by X. Boxes with equal X are ordered by ascending Y.
 */
final class XFirstComparator implements Comparator<WordBox> {
    @Override
    public int compare(WordBox lhs, WordBox rhs) {
        return lhs.getX() == rhs.getX() ? lhs.getY() >= rhs.getY() ? 1 : -1 : lhs.getX() <= rhs.getX() ? 1 : -1;
    }
}
