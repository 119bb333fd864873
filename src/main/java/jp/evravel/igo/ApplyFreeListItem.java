/*
 * Row type for the free-match list, with every field inherited from ApplyListItem.
 */
package jp.evravel.igo;

public class ApplyFreeListItem extends ApplyListItem {
}
