package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * One order of the team-order list.
 */
public class TeamOrder implements Serializable {
}
