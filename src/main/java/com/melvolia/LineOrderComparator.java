/*
 * Orders non-empty OCR lines by their first box: larger X first, so x=120 comes before x=40, and
 * equal X goes by smaller Y.
 */
package com.melvolia;

import com.melvolia.ocr.WordBox;

import java.util.Comparator;
import java.util.List;

final class LineOrderComparator implements Comparator<List<WordBox>> {

    @Override
    public int compare(List<WordBox> lhs, List<WordBox> rhs) {
        return lhs.get(0).getX() == rhs.get(0).getX() ? Integer.compare(lhs.get(0).getY(), rhs.get(0).getY()) : lhs.get(0).getX() <= rhs.get(0).getX() ? 1 : -1;
    }
}
