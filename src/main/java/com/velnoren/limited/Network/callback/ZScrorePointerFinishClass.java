package com.velnoren.limited.Network.callback;

/**
 * <p>
 * Event class without data
 * </p>
 **/
public class ZScrorePointerFinishClass
{
}
