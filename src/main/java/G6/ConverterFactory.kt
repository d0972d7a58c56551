// The shrinker's name for Retrofit's Converter.Factory.
package G6

typealias m_2 = retrofit2.Converter.Factory
