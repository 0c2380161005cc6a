package draletra.events

import io.circe.Decoder
import io.circe.generic.auto._

trait systemEvents {
  case object organization extends PathPart {
    case object collaborator {
      case object added extends PathPart {
        /**
         * Declared in the case object of the same name, which is the case class's companion, so
         * implicit search for DecodingProps[added] finds this without an import.
         */
        implicit object addedDecoding extends Event.DecodingProps[added](path, {
          Decoder.importedDecoder[added]
        }: Decoder[added])
      }
      /**
       * The Timestamp.now default applies only when the event is built in code. The circe-generic
       * decoder ignores default values, so a decoded payload must carry timestamp.
       */
      case class added(accountId: AccountId,
                       projectId: ProjectId,
                       organizationId: OrganizationId,
                       timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[added]
    }

    case object member extends PathPart {
      case object added extends PathPart {
        implicit object addedDecoding extends Event.DecodingProps[added](path, {
          Decoder.importedDecoder[added]
        }: Decoder[added])
      }
      case class added(accountId: AccountId,
                       organizationId: OrganizationId,
                       emails: Seq[String],
                       timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[added]

      case object removed extends PathPart {
        implicit object removedDecoding extends Event.DecodingProps[removed](path, {
          Decoder.importedDecoder[removed]
        }: Decoder[removed])
      }
      case class removed(accountId: AccountId,
                         organizationId: OrganizationId,
                         emails: Seq[String],
                         timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[removed]
    }

    case object organization extends PathPart {
      case object removed extends PathPart {
        implicit object removedDecoding extends Event.DecodingProps[removed](path, {
          Decoder.importedDecoder[removed]
        }: Decoder[removed])
      }
      /**
       * accountId may be absent. circe decodes a missing or null field here as None rather than
       * failing.
       */
      case class removed(accountId: Option[AccountId],
                         organizationId: OrganizationId,
                         timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[removed]
    }
  }

  case object account extends PathPart {

    case object plan extends PathPart {
      case object changed extends PathPart {
        implicit object changedDecoding extends Event.DecodingProps[changed](path, {
          Decoder.importedDecoder[changed]
        }: Decoder[changed])
      }
      /**
       * parameters must decode from a JSON object whose values are all strings. Any other value
       * type fails decoding.
       */
      case class changed(accountId: AccountId,
                         plan: String,
                         parameters: Map[String, String],
                         timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[changed]

      case object cancelled extends PathPart {
        implicit object cancelledDecoding extends Event.DecodingProps[cancelled](path, {
          Decoder.importedDecoder[cancelled]
        }: Decoder[cancelled])
      }
      case class cancelled(accountId: AccountId,
                           plan: String,
                           parameters: Map[String, String],
                           timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[cancelled]
    }
  }

}
