package com.fenlerel.msgsreg.editor.layers;

import java.util.ArrayList;
import java.util.List;

/**
 * The layered document. Items of a group are kept from the bottom up: an item is drawn over the
 * items before it.
 */
public class Base {

	private Group root = new Group(null);

	public Group getRoot() {
		return root;
	}

	public static class Item {

		private String id;

		public Item(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}

	public static class Group extends Item {

		private List<Item> items = new ArrayList<Item>();

		public Group(String id) {
			super(id);
		}

		public List<Item> getItems() {
			return items;
		}

		public void add(Item item) {
			items.add(item);
		}

		/**
		 * The item with the id anywhere under this group, or null.
		 */
		public Item find(String id) {
			Group parent = findParent(id);
			if (parent != null) {
				for (Item item : parent.items) {
					if (id.equals(item.getId())) {
						return item;
					}
				}
			}
			return null;
		}

		/**
		 * The group that directly holds the item with the id, or null.
		 */
		public Group findParent(String id) {
			for (Item item : items) {
				if (id.equals(item.getId())) {
					return this;
				}
				if (item instanceof Group) {
					Group parent = ((Group)item).findParent(id);
					if (parent != null) {
						return parent;
					}
				}
			}
			return null;
		}
	}

	public static class Layer extends Item implements com.fenlerel.msgsreg.editor.layers.Layer {

		private BlendMode blend = BlendMode.norm;
		private boolean visible = true;
		private boolean background;
		private Mask mask;

		public Layer(String id) {
			super(id);
		}

		@Override
		public BlendMode getBlend() {
			return blend;
		}

		public void setBlend(BlendMode blend) {
			this.blend = blend;
		}

		public boolean isVisible() {
			return visible;
		}

		public void setVisible(boolean visible) {
			this.visible = visible;
		}

		public boolean isBackground() {
			return background;
		}

		public void setBackground(boolean background) {
			this.background = background;
		}

		public boolean hasMask() {
			return mask != null;
		}

		public Mask getMask() {
			return mask;
		}

		public void setMask(Mask mask) {
			this.mask = mask;
		}
	}
}
