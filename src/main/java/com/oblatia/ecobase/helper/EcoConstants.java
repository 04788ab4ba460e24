package com.oblatia.ecobase.helper;

/** The mall's constants under their older package; all live in constants.EcoConstants. */
public class EcoConstants extends com.oblatia.ecobase.constants.EcoConstants {
}
