package draletra.events

import io.circe.generic.auto._

trait systemEvents {

  case object account extends PathPart {
    case object account extends PathPart {
      // Each event's companion is also its path part and carries its decoding props.
      case object updated extends PathPart {
        /**
         * Defined in the companion, so it is in implicit scope wherever DecodingProps for this
         * event is needed, with no import.
         */
        implicit object updatedDecoding extends Event.DecodingProps[updated](path)
      }

      /**
       * If timestamp is omitted, Timestamp.now() runs at construction, stamping build time rather
       * than handling time.
       */
      case class updated(
          accountId: AccountId,
          timestamp: Timestamp = Timestamp.now()
        ) extends Event.Generic[updated]

      case object removed extends PathPart {
        implicit object removedDecoding extends Event.DecodingProps[removed](path)
      }

      case class removed(
          accountId: AccountId,
          timestamp: Timestamp = Timestamp.now()
        ) extends Event.Generic[removed]

      case object signedUp extends PathPart {
        implicit object signedUpDecoding extends Event.DecodingProps[signedUp](path)
      }

      case class signedUp(
          accountId: AccountId,
          timestamp: Timestamp = Timestamp.now()
        ) extends Event.Generic[signedUp]

      case object signedIn extends PathPart {
        implicit object signedInDecoding extends Event.DecodingProps[signedIn](path)
      }

      case class signedIn(
          accountId: AccountId,
          timestamp: Timestamp = Timestamp.now()
        ) extends Event.Generic[signedIn]

      case object lastLoginUpdated extends PathPart {
        implicit object lastLoginUpdatedDecoding extends Event.DecodingProps[lastLoginUpdated](path)
      }

      /**
       * lastLoginTimestamp comes from the caller and may differ from timestamp.
       */
      case class lastLoginUpdated(
          accountId: AccountId,
          lastLoginTimestamp: Timestamp,
          mainEmail: String,
          timestamp: Timestamp = Timestamp.now()
        ) extends Event.Generic[lastLoginUpdated]

      case object emails extends PathPart {
        /**
         * A distinct type from account.account.updated; inside emails the name resolves here, so
         * the two decoders never clash.
         */
        case object updated extends PathPart {
          implicit object updatedDecoding extends Event.DecodingProps[updated](path)
        }

        case class updated(
            accountId: AccountId,
            organizationIds: Seq[OrganizationId],
            emails: Seq[String],
            timestamp: Timestamp = Timestamp.now()
          ) extends Event.Generic[updated]
      }
    }
  }
}
