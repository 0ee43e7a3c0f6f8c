package com.norlebex.sausagelegend.resources;

public final class R {
	private R() {}
	
	public final static class drawable
	{
		private drawable() {}
		public static final int ic_stat_em_default = 2131034114;
	}
}
