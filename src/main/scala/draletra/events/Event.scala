package draletra.events

import io.circe.generic.auto._
import io.circe.{Decoder, Encoder, Json}

object Event {

  /**
   * What a consumer needs to decode an event: the path it is published under and its decoder.
   * Written without a path inside a PathPart, it takes that part's path.
   */
  abstract class DecodingProps[T](val path: String)(implicit val decoder: Decoder[T]) {
    def this()(implicit part: PathPart.Root, decoder: Decoder[T]) = this(part.path)(decoder)
  }

  /**
   * Base of every event: it reports its props' path and encodes itself to JSON.
   */
  abstract class Generic[T](props: DecodingProps[T])(implicit encoder: Encoder[T]) { this: T =>
    def this()(implicit encoder: Encoder[T], props: DecodingProps[T]) = this(props)(encoder)

    def timestamp: Timestamp

    def path: String = props.path

    def asJson: Json = encoder(this)
  }
}

private[events] trait Events extends PathPart.Root {

  /**
   * The path passed to each PathPart is the enclosing object's path, so nesting sets what each
   * part receives, and moving or renaming an object changes it.
   */
  case object ui extends PathPart(path) with uiEvents {

    case object login extends PathPart(path) {

      case object user extends PathPart(path) {

        case object signedUp extends PathPart(path) {
          // Decoding properties for this event's path; the decoder is derived automatically
          implicit object decodingProps extends Event.DecodingProps[signedUp](path)
        }

        /**
         * Sharing its name with the object above makes that object the companion, so
         * DecodingProps[signedUp] is found without an import. An omitted timestamp is taken when
         * the instance is constructed.
         */
        case class signedUp(accountId: AccountId,
                            adCampaign: Option[String],
                            experiments: List[String],
                            utmContent: Option[String] = None,
                            utmSource: Option[String] = None,
                            utmMedium: Option[String] = None,
                            utmTerm: Option[String] = None,
                            override val timestamp: Timestamp = Timestamp.now())
            extends Event.Generic[signedUp]

      }

    }

    case object organization extends PathPart(path) {
      case object member extends PathPart(path) {

        case object added extends PathPart(path) {
          implicit object decodingProps extends Event.DecodingProps[added](path)
        }

        case class added(organizationId: OrganizationId,
                         accountId: AccountId,
                         inviterId: AccountId,
                         override val timestamp: Timestamp = Timestamp.now())
            extends Event.Generic[added]

        case object removed extends PathPart(path) {
          implicit object decodingProps extends Event.DecodingProps[removed](path)
        }

        case class removed(organizationId: OrganizationId,
                           accountId: AccountId,
                           override val timestamp: Timestamp = Timestamp.now())
            extends Event.Generic[removed]
      }
    }
  }
  case object system extends PathPart(path) with systemEvents

}

/**
 * Public entry point, since the trait is package-private.
 */
object Events extends PathPart.Root with Events
