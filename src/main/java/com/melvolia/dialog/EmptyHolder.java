/*
 * Package-private class with no members and no behaviour.
 */
package com.melvolia.dialog;

class EmptyHolder {
}
