/*
 * Declares no methods, so implementing it adds no members to a type.
 */
package com.quaderex.colorpixel.number.listener;

public interface Marker {

}
