/*
 * Holds a sport header record as the root, with a mutable list of tree nodes collected under it.
 */
package com.zalvelio.sportwatch.ble.entity;

import java.util.ArrayList;
import java.util.List;

import device.data.SportOriginHeadData;
import device.data.TreeNode;

public class NodeTree {
	public SportOriginHeadData root;
	public List<TreeNode> items = new ArrayList<>();

	public NodeTree(SportOriginHeadData root) {
		this.root = root;
	}
}
