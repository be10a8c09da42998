/*
 * Declares an empty final class with no constants to reference.
 */
package net.valribex.zing.res;

public final class AttrResources
{
}
