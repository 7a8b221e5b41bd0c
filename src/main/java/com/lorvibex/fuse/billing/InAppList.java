package com.lorvibex.fuse.billing;

/**
 * This is our list of IAP items to initiate.  Each has a "name" and a boolean
 * indicating if this is a consumable item (true) or an unlockable item (false).
 * All items that are unlockable are checked upon startup and restored if they
 * were previously purchased.  Consumable items are NOT restored.
 * */
public class InAppList
{
	static class InAppItems
	{
		public final boolean consumable;
		public final String name;

		InAppItems(String _name, boolean _consumable)
		{
			name = _name;
			consumable = _consumable;
		}
	};

	public static final InAppItems[] mInAppItems = {
		new InAppItems("gwiap_chapter6", false),
		new InAppItems("gwiap_masterkey", false)
	};
}
