/*
 * Empty class with no fields or methods.
 */
package com.privovio.warhammer;

public final class WarhammerApplication_ComponentTreeDeps {
}
