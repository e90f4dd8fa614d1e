package maps;

import keys.ClassTripleKey;
import paths.ConverterInfo;

import java.util.HashMap;

/** The registry's map from a triple of classes to its converter info. */
public final class ClassMap extends HashMap<ClassTripleKey, ConverterInfo> {
}
