// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator), which is not served
// here: the mark drawn under the titles (a View when there is one).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * There are none of the library's scroll, selection or title-position callbacks here, so nothing
 * drives the indicator.
 */
public interface IPagerIndicator {
}
