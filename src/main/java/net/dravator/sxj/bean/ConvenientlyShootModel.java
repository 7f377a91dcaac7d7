package net.dravator.sxj.bean;

/**
 * Item type of ConvenientlyShootModelList.
 */
public class ConvenientlyShootModel {
}
