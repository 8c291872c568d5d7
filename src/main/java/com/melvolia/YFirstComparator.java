/*
 * Orders word boxes by Y, smallest first; boxes with equal Y go by smaller X first.
 */
package com.melvolia;

import com.melvolia.ocr.WordBox;

import java.util.Comparator;

final class YFirstComparator implements Comparator<WordBox> {
    @Override
    public int compare(WordBox lhs, WordBox rhs) {
        return lhs.getY() == rhs.getY() ? Integer.compare(lhs.getX(), rhs.getX()) : lhs.getY() >= rhs.getY() ? 1 : -1;
    }
}
