package theme

/** ContentLambda's status colour, packed as Compose keeps a Color (Color.value). */
class AccentColor(@JvmField val color: Long)
