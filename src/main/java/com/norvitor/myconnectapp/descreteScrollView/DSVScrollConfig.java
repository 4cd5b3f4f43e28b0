/*
 * Lists scroll settings. ENABLED, the only value, lets DiscreteScrollView scroll horizontally.
 */
package com.norvitor.myconnectapp.descreteScrollView;

public enum DSVScrollConfig {
	ENABLED
}
