package org.zalmerix.echeancier.client.ui.util;

import java.awt.Component;
import java.awt.Point;

/**
 * Methods to properly locate some Components on Screen.
 * 
 */
public class LocationUtilities {

	public static final int	LOCATION_NORTH		= 0;
	public static final int	LOCATION_SOUTH		= 1;
	public static final int	LOCATION_EAST			= 2;
	public static final int	LOCATION_WEST			= 3;
	public static final int	LOCATION_NORTH_EAST	= 4;
	public static final int	LOCATION_NORTH_WEST	= 5;
	public static final int	LOCATION_SOUTH_EAST	= 6;
	public static final int	LOCATION_SOUTH_WEST	= 7;
	public static final int	LOCATION_MIDDLE		= 8;

	/**
	 * Alignment values reuse 0 and 1, so they only mean something to
	 * getLocationUnderThisComponent, not to setLocation.
	 */
	public static final int	LOCATION_LEFT_ALIGN	= 0;
	public static final int	LOCATION_RIGHT_ALIGN	= 1;

	public static void setLocation(final Component com, final int locationId) {

		// Screen size comes from the component's own graphics configuration, so the component must
		// already belong to a displayed hierarchy.
		final int w = (int) com.getGraphicsConfiguration().getBounds().getWidth();
		final int h = (int) com.getGraphicsConfiguration().getBounds().getHeight();

		// Example: a 400 px wide window on a 1920 px screen gets x = 960 - 200 = 760.
		final int x_middle = w / 2 - (int) com.getSize().getWidth() / 2; // Width. Used to center the component horizontally on the screen.
		final int y_middle = h / 2 - (int) com.getSize().getHeight() / 2; // Height. Used to center the component vertically on the screen.

		final int x_right = w - (int) com.getSize().getWidth(); // Used to put the component on the right max of the current screen
		final int y_bottom = h - (int) com.getSize().getHeight(); // Used to put the component on the bottom max of the current screen

		int x;
		int y;

		switch (locationId) {

			case (LOCATION_NORTH):
				x = x_middle;
				y = 0;
				break;

			case (LOCATION_SOUTH):
				x = x_middle;
				y = y_bottom;
				break;

			case (LOCATION_EAST):
				x = x_right;
				y = y_middle;
				break;

			case (LOCATION_WEST):
				x = 0;
				y = y_middle;
				break;

			case (LOCATION_NORTH_EAST):
				x = x_right;
				y = 0;
				break;

			case (LOCATION_NORTH_WEST):
				x = 0;
				y = 0;
				break;

			case (LOCATION_SOUTH_EAST):
				x = x_right;
				y = y_bottom;
				break;

			case (LOCATION_SOUTH_WEST):
				x = 0;
				y = y_bottom;
				break;

			case (LOCATION_MIDDLE):
				x = x_middle;
				y = y_middle;
				break;

			// Unknown ids fall back to centering, like LOCATION_MIDDLE.
			default:
				x = x_middle;
				y = y_middle;
		}

		// Positions are relative to the screen's own origin, which is not (0, 0) on a secondary
		// monitor.
		com.setLocation(x + (int) com.getGraphicsConfiguration().getBounds().getX(), y + (int) com.getGraphicsConfiguration().getBounds().getY());

	}
	
	
	
	/**
	 * Find the location on the screen to put the "componentToLocate" under the "otherComponent".
	 * @param componentToLocate
	 * @param otherComponent
	 * @param locationConstraint Where relative to otherComponent the componentToLocate must be set (left or right). Watch this class for constants.
	 * @return where to locate componentToLocate.
	 */
	public static Point getLocationUnderThisComponent(final Component componentToLocate, final Component otherComponent, final int locationConstraint) {
		
		// The anchor component must be showing on screen; the start point is its top-left corner
		// in screen coordinates.
		Point location = otherComponent.getLocationOnScreen();
		
		// Any other constraint value returns the anchor's top-left corner unchanged.
		if(locationConstraint == LOCATION_LEFT_ALIGN) {
			location.translate(0, otherComponent.getHeight());			
		}
		else if(locationConstraint == LOCATION_RIGHT_ALIGN) {
			// Right edges line up: an anchor 300 px wide and a component 120 px wide give an x
			// shift of 180.
			location.translate(otherComponent.getWidth() - componentToLocate.getWidth(), otherComponent.getHeight());
		}
		
		return location;
		
	}
	
	
	/**
	 * Find the location on the screen to put the "componentToLocate" under the "otherComponent".
	 * @param componentToLocate
	 * @param otherComponent
	 * @return where to locate componentToLocate.
	 */
	public static Point getLocationUnderThisComponent(final Component componentToLocate, final Component otherComponent) {
		// Left alignment puts the component directly below the anchor's left edge.
		return getLocationUnderThisComponent(componentToLocate, otherComponent, LOCATION_LEFT_ALIGN);	
	}

};
