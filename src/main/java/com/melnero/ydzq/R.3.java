/*
 * Declares R as an empty final class holding no constants itself.
 */
package com.melnero.ydzq;

public final class R
{
}
