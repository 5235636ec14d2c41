package com.elveria.lcr.iq.sdk.utils;

import java.util.concurrent.TimeUnit;

public class TimeSet {

	// duration is always maintained internally in the base time unit and converted on request into the wanted unit
	
	// default base time unit is in milliseconds
	private TimeUnit baseTimeUnit = TimeUnit.MILLISECONDS;
	private Long duration;
	private TimeUnit timeUnit;
	
	/**
	 * Null unit means milliseconds, null duration means zero. Fractional numbers are cut by
	 * longValue, so 1.5 with SECONDS stores 1000 ms. Conversions clamp at the Long limits instead
	 * of overflowing.
	 */
	public TimeSet(Number duration, TimeUnit timeUnit) {
		if (timeUnit == null) {
			this.timeUnit = TimeUnit.MILLISECONDS;
		}
		else {
			this.timeUnit = timeUnit;
		}
		if (duration == null) {
			this.duration = 0L;
		} else {
			this.duration = this.baseTimeUnit.convert(duration.longValue(), this.timeUnit);
		}
	}

	public TimeSet() {
		this(0, TimeUnit.MILLISECONDS);
	}
	
	public TimeSet(Number duration) {
		this(duration, TimeUnit.MILLISECONDS);
	}
	
	public TimeSet(TimeUnit timeUnit) {
		this(0, timeUnit);
	}
	
	// return the internal duration time converted to anything we like
	public Number getDuration(TimeUnit timeUnitNew) {
		// A null unit falls back to the instance time unit.
		Number n = timeUnitNew != null ? timeUnitNew.convert(this.duration, this.baseTimeUnit) : this.timeUnit.convert(this.duration, this.baseTimeUnit);
		return n;
	}

	// return the internal duration time converted to the current time unit
	public Number getDuration() {
		return this.timeUnit.convert(this.duration, this.baseTimeUnit);
	}
	
	public Boolean setDuration(Number durationNew, TimeUnit timeUnitNew) {
		if (durationNew == null) {
			return false;
		}
		// default to the base time unit
		TimeUnit timeUnitConvert = timeUnitNew != null ? timeUnitNew : this.baseTimeUnit;
		// This does not change the instance time unit. A null unit means the value is already in
		// the base unit.
		this.duration = this.baseTimeUnit.convert(durationNew.longValue(), timeUnitConvert);
		return true;
	}

	// same as above but use the current timeUnit of this instance
	public Boolean setDuration(Number durationNew) {
		if (durationNew == null) {
			return false;
		}
		this.duration = this.baseTimeUnit.convert(durationNew.longValue(), this.timeUnit);
		return true;
	}
	
	public TimeUnit getTimeUnit() {
		return this.timeUnit;
	}
	
	// NOTE: changing the timeUnit will not change the internal duration. duration remains in the base time unit
	public boolean setTimeUnit(TimeUnit timeUnitNew) {
		if (timeUnitNew == null) {
			return false;
		}
		this.timeUnit = timeUnitNew;
		return true;
	}
	
	public Boolean addDuration(TimeSet tsChange) {
		if (tsChange != null) {
			// The other instance may use a different base, so its raw duration is converted before
			// adding.
			this.duration += this.baseTimeUnit.convert(tsChange.duration, tsChange.getBaseTimeUnit());
			return true;
		}
		return false;
	}

	// NOTE: this only works for numbers. We do not support String arithmetic here. So that's why Number, not a String.
	// force the change duration to use the current timeUnit of this instance
	public Boolean addDuration(Number durationChange) {
		if (durationChange != null) {
			this.duration += this.baseTimeUnit.convert(durationChange.longValue(), this.timeUnit);
			return true;
		}
		return false;
	}
	
	public Boolean decDuration(TimeSet tsChange) {
		if (tsChange != null) {
			this.duration -= this.baseTimeUnit.convert(tsChange.duration, tsChange.getBaseTimeUnit());
			return true;
		}
		return false;
	}

	// same issues as above [addDuration(Number)]
	public Boolean decDuration(Number durationChange) {
		if (durationChange != null) {
			this.duration -= this.baseTimeUnit.convert(durationChange.longValue(), this.timeUnit);
			return true;
		}
		return false;
	}
	
	public TimeUnit getBaseTimeUnit() {
		return this.baseTimeUnit;
	}
	
	public Boolean setBaseTimeUnit(TimeUnit timeUnitNew) {
		if (timeUnitNew == null) {
			return false;
		}
		// save
		Long d = this.duration;
		TimeUnit t = this.baseTimeUnit;
		// update
		this.baseTimeUnit = timeUnitNew;
		// re-convert interval
		this.duration = this.baseTimeUnit.convert(d, t);
		return true;
	}
	
}
