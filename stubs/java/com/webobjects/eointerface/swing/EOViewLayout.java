// Stand-in for WebObjects' com.webobjects.eointerface.swing.EOViewLayout: places the archive's
// widgets at their own bounds and moves or stretches them with the container by autosizing mask.
package com.webobjects.eointerface.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/**
 * Absolute layout with autosizing masks. Mask bits: 1 right margin, 2 left margin, 4 bottom
 * margin, 8 top margin, 16 width, 32 height flexible. When the container grows or shrinks, the
 * difference is shared equally by the flexible parts of each axis.
 */
public class EOViewLayout implements LayoutManager {

	private static final int MaxXMargin = 1, MinXMargin = 2, MaxYMargin = 4, MinYMargin = 8, WidthSizable = 16, HeightSizable = 32;

	private Map masks = new HashMap();
	/** Per component: its bounds and the container's size when first laid out. */
	private Map originalBounds = new HashMap();
	private Map originalSizes = new HashMap();

	public EOViewLayout() {
	}

	public void setAutosizingMask(Component component, int mask) {
		masks.put(component, Integer.valueOf(mask));
	}

	public void addLayoutComponent(String name, Component component) {
	}

	public void removeLayoutComponent(Component component) {
		masks.remove(component);
		originalBounds.remove(component);
		originalSizes.remove(component);
	}

	/** The container's own size once set, else the size that holds all the components. */
	public Dimension preferredLayoutSize(Container parent) {
		if (parent.getWidth() > 0 && parent.getHeight() > 0) {
			return parent.getSize();
		}
		Rectangle all = new Rectangle();
		Component[] components = parent.getComponents();
		for (int i = 0; i < components.length; i++) {
			all.add(components[i].getBounds());
		}
		return new Dimension(all.x + all.width, all.y + all.height);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return new Dimension(0, 0);
	}

	public void layoutContainer(Container parent) {
		Dimension size = parent.getSize();
		if (size.width <= 0 || size.height <= 0) {
			return;
		}
		Component[] components = parent.getComponents();
		for (int i = 0; i < components.length; i++) {
			Component component = components[i];
			if (!originalBounds.containsKey(component)) {
				originalBounds.put(component, component.getBounds());
				originalSizes.put(component, size);
			}
			Rectangle bounds = new Rectangle((Rectangle)originalBounds.get(component));
			Dimension original = (Dimension)originalSizes.get(component);
			Integer mask = (Integer)masks.get(component);
			int m = (mask != null) ? mask.intValue() : 0;
			int[] x = resize(bounds.x, bounds.width, size.width - original.width, m & MinXMargin, m & WidthSizable, m & MaxXMargin);
			int[] y = resize(bounds.y, bounds.height, size.height - original.height, m & MinYMargin, m & HeightSizable, m & MaxYMargin);
			component.setBounds(x[0], y[0], x[1], y[1]);
		}
	}

	/** Position and length on one axis after the container changed by delta. */
	private static int[] resize(int position, int length, int delta, int minMargin, int sizable, int maxMargin) {
		int parts = (minMargin != 0 ? 1 : 0) + (sizable != 0 ? 1 : 0) + (maxMargin != 0 ? 1 : 0);
		if (parts == 0) {
			return new int[] {position, length};
		}
		int share = delta / parts;
		return new int[] {position + (minMargin != 0 ? share : 0), Math.max(0, length + (sizable != 0 ? share : 0))};
	}
}
