/*
 * Defines the account provider and analysis grade enumerations, each with a circe codec that works
 * by value name.
 */
package draletra

import io.circe.Codec

object account {
  object provider extends Enumeration {
    val GitHub, GitLab, Bitbucket = Value
    implicit val codec: Codec[Value] = Codec.codecForEnumeration(this)
  }
}

object analysis {
  object grade extends Enumeration {
    val A, B, C, D, E, F = Value
    implicit val codec: Codec[Value] = Codec.codecForEnumeration(this)
  }
}
