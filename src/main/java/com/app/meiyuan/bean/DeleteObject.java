/*
 * Adds no members to BaseObject; it exists only as a separate type.
 */
package com.app.meiyuan.bean;

public class DeleteObject extends BaseObject
{
}
